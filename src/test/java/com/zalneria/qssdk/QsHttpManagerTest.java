/*
 * Sends a pay-way request through QsHttpManager and records which listener callbacks fire, in
 * order, and what each one receives. One test runs against the local server stub and the other
 * against a port where nothing listens. Each test waits until onFinish is recorded before
 * asserting.
 */
package com.zalneria.qssdk;

import static org.junit.Assert.assertEquals;

import com.zalneria.qssdk.http.BaseParamsBuilder;
import com.zalneria.qssdk.http.HttpBackListener;
import com.zalneria.qssdk.http.QsHttpManager;
import com.zalneria.qssdk.http.request.ReqOrderGetPayWay;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.http.response.bean.RespPayWayBean;
import com.zalneria.stubs.QsServerStub;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QsHttpManagerTest extends SdkTestBase {
    /**
     * Holds the callback names in the order they fired; the tests compare the whole sequence, so
     * an extra or repeated callback fails them.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<RespDTO> answers = new ArrayList<>();

    private void postPayWay() {
        QsHttpManager.getInstance().sendPost(new ReqOrderGetPayWay(), new HttpBackListener<RespDTO<RespPayWayBean>>() {
            @Override
            public void onResult(RespDTO<RespPayWayBean> bean) {
                calls.add("result");
                answers.add(bean);
            }

            @Override
            public void onError(RespDTO bean) {
                calls.add("error");
                answers.add(bean);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        // waitFor idles the main looper and polls until onFinish is recorded, so the asserts see
        // every callback of this request.
        waitFor(() -> calls.contains("finish"));
    }

    @Test
    public void replyIsParsedIntoTheListenersType() {
        BaseParamsBuilder.setURL("http://localhost:" + QsServerStub.PORT);
        // 7 differs from the 1 that setUpGame gives the stub, so the check below shows the value
        // came from this reply.
        stub.payWay = 7;
        postPayWay();
        assertEquals(Arrays.asList("result", "finish"), calls);
        // answers holds raw RespDTO, hence the cast; a pay_way of 7 shows the data was parsed into
        // RespPayWayBean.
        assertEquals(7, ((RespPayWayBean) answers.get(0).getData()).getPay_way());
    }

    @Test
    public void refusedConnectionReachesOnError() {
        // Port 1 on localhost normally has no listener, so the request fails at connecting.
        BaseParamsBuilder.setURL("http://localhost:1");
        postPayWay();
        assertEquals(Arrays.asList("error", "finish"), calls);
        assertEquals(-1, answers.get(0).code);
    }
}
