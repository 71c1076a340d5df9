/*
 * Robolectric tests of the game-facing adapter over the SDK's own module and a test channel
 * module. They cover init storing the server config, the login screen chosen by login_status, pay
 * going to the web page or to the module's own pay, role report checks, the user center, logout
 * and exit replies, and the agreement dialog. Each test calls initSdk and sets the stub's answers
 * before calling the adapter. It then reads the started intents, the recorded listener replies and
 * the stub's recorded requests.
 */
package com.zalneria.qssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.zalneria.android.framework.JsonUtils;
import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.base.QSBaseModule;
import com.zalneria.qssdk.constants.QSFunType;
import com.zalneria.qssdk.exception.CofigIllegalArgumentException;
import com.zalneria.qssdk.http.BaseParamsBuilder;
import com.zalneria.qssdk.http.response.bean.RespLoginBean;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.manager.config.ConfigHandler;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.platform.bean.QsReportUserGameData;
import com.zalneria.qssdk.platform.bean.QsSdkOrderInfo;
import com.zalneria.qssdk.platform.bean.QsSdkRoleDataType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PlatformAdapterTest extends SdkTestBase {

    /** A channel's module: it only counts its own pays. */
    static class ChannelModule extends QSBaseModule {
        /**
         * Orders that reached this module's own pay, so a test can tell it from the web page.
         */
        final List<QsSdkOrderInfo> pays = new ArrayList<>();

        public void init(Activity activity) {
        }

        public void login() {
        }

        public void logout(int type) {
        }

        public void pay(QsSdkOrderInfo payInfo) {
            pays.add(payInfo);
        }

        public void doReportRoleInfo(QsReportUserGameData data) {
        }

        public void openUserCenter() {
        }

        public void onExitGame() {
        }

        public int showAgreementAndAgeTip() {
            return 0;
        }

        public String getVersion() {
            return "channel";
        }
    }

    /**
     * Server and role fields stay null; only user, product, item name and price are set.
     */
    private static QsSdkOrderInfo order(String price) {
        QsSdkOrderInfo order = new QsSdkOrderInfo();
        order.user_id = "1000";
        order.product_id = "gems_60";
        order.props_name = "60 gems";
        order.price = price;
        return order;
    }

    /** The web pay page that pay opened for the order. */
    private void assertWebPayOpened() {
        Intent intent = nextStarted(game);
        // Function 7 is the web page view; its URL carries the order number that pay put in the
        // orderId extra.
        assertEquals(7, intent.getIntExtra("FUNCTION_CODE", 0));
        assertEquals(BaseParamsBuilder.getURL() + "/pay/index?pay_order_number=" + intent.getStringExtra("orderId"),
                intent.getStringExtra("weburl"));
    }

    @Test
    public void initKeepsTheActivityAndStoresTheServersConfig() {
        // The stub's login_status must be set before initSdk so the init answer carries 3.
        stub.loginStatus = 3;
        initSdk();
        assertEquals(QSFunType.FUN_INIT_TYPE, (int) funTypes.get(0));
        // Code 0 is the case in which init stores the server's config.
        assertEquals(0, replies.get(0).code);
        assertSame(game, ModuleManager.getInstance().getActivity());
        assertEquals(3, ConfigHandler.getInstance().getQsConfigParamsBean().getRespConfigBean().getConfig_resource().getLogin_status());
    }

    @Test
    public void loginOpensTheScreenThatLoginStatusNames() {
        initSdk();
        adapter.login();
        assertEquals(4, nextStarted(game).getIntExtra("FUNCTION_CODE", 0));

        stub.loginStatus = 2;
        // Replies are cleared and init runs again so the new login_status 2 is fetched; the login
        // screen then opens as 1.
        funTypes.clear();
        initSdk();
        adapter.login();
        assertEquals(1, nextStarted(game).getIntExtra("FUNCTION_CODE", 0));
    }

    @Test
    public void ownModulePaysOnTheWebPage() {
        initSdk();
        adapter.pay(order("6"));
        assertWebPayOpened();
    }

    @Test
    public void otherModuleFollowsTheServersPayWay() {
        initSdk();
        ChannelModule channel = new ChannelModule();
        ModuleManager.getInstance().setPlatformInstance(channel);

        adapter.pay(order("6"));
        // By default the server's pay way still sends a channel module to the web page.
        assertWebPayOpened();
        assertTrue(channel.pays.isEmpty());

        // With pay way 0 the order goes to the channel module's own pay.
        stub.payWay = 0;
        adapter.pay(order("6"));
        waitFor(() -> channel.pays.size() == 1);

        // A failed look-up falls back to the module's own pay too.
        BaseParamsBuilder.setURL("http://localhost:1");
        adapter.pay(order("6"));
        waitFor(() -> channel.pays.size() == 2);
    }

    @Test
    public void refusedOrderGoesToTheListener() {
        initSdk();
        // A null price is refused: code 1 under FUN_PAY_TYPE and no screen started.
        adapter.pay(order(null));
        waitFor(() -> funTypes.contains(QSFunType.FUN_PAY_TYPE));
        assertEquals(1, reply(QSFunType.FUN_PAY_TYPE).code);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void roleReportChecksTheTypeCachesTheRoleAndSendsIt() {
        initSdk();
        QsReportUserGameData role = new QsReportUserGameData();
        // Type 9 is none of 1 to 3, so the report is rejected before the role is cached and the
        // role id stays empty.
        role.type = 9;
        role.server_id = "s1";
        role.role_id = "r1";
        try {
            adapter.doReportRoleInfo(role);
            fail();
        } catch (CofigIllegalArgumentException expected) {
            assertEquals("", adapter.getRoleId());
        }

        role.type = QsSdkRoleDataType.RoleLevelUp.getType();
        adapter.doReportRoleInfo(role);
        assertEquals("s1", adapter.getServerId());
        assertEquals("r1", adapter.getRoleId());
        waitFor(() -> !stub.roleReports.isEmpty());
        // The last report the stub received is the level-up for r1.
        assertEquals("r1", stub.roleReports.get(stub.roleReports.size() - 1).get("role_id"));
    }

    @Test
    public void userCenterOpensForTheKeptLoginsToken() {
        initSdk();
        ModuleManager.getInstance().setLoginBean(JsonUtils.<RespLoginBean>fromJson("{\"token\":\"t1\"}", RespLoginBean.class));
        adapter.openUserCenter();
        Intent intent = nextStarted(game);
        assertEquals(7, intent.getIntExtra("FUNCTION_CODE", 0));
        assertEquals(BaseParamsBuilder.getURL() + "/user/center?token=t1", intent.getStringExtra("weburl"));

        ContainerActivity page = open(intent);
        WebView webView = page.findViewById(ResourceIdUtil.getId("qs_function_webview"));
        // The container's web view loads exactly the weburl extra, and its close button finishes
        // it.
        assertEquals(intent.getStringExtra("weburl"), shadowOf(webView).getLastLoadedUrl());
        page.findViewById(ResourceIdUtil.getId("qs_function_bt_close")).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutClearsTheLoginAndExitIsReported() {
        initSdk();
        ModuleManager.getInstance().setLoginBean(new RespLoginBean());
        adapter.logout(2);
        assertNull(ModuleManager.getInstance().getLoginBean());
        // The logout type comes back as the reply's data.
        assertEquals(2, reply(QSFunType.FUN_LOGOUT_TYPE).getData());

        adapter.onExitGame();
        assertEquals(QSFunType.FUN_EXIT_TYPE, (int) funTypes.get(funTypes.size() - 1));
    }

    @Test
    public void agreementShowsUntilAgreedAndThenReadsTheDevice() {
        initSdk();
        // On fresh preferences the flag reads as true, so the dialog shows and 1 returns at once.
        assertEquals(1, adapter.showAgreementAndAgeTip());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(ResourceIdUtil.getId("qs_additon_bt_agree")).performClick();
        // After agreeing, the config holds the device's real ANDROID_ID.
        assertEquals("android-id-1", ConfigHandler.getInstance().getQsConfigParamsBean().getDeviceId());
        // The cleared flag makes later calls return 0 without a dialog.
        assertEquals(0, adapter.showAgreementAndAgeTip());
    }
}
