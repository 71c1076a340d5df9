/*
 * Sends each request as a form POST on a pooled worker thread and delivers the parsed reply on the
 * main looper. sendPost reads the reply's target type from the listener's generic interface, posts
 * to the shared request URL plus the request's path, and parses the reply with Gson. A non-null
 * result goes to onResult; anything else goes to onError with code -1. onFinish follows in both
 * cases. Replies to concurrent requests may arrive in any order.
 */
package com.zalneria.qssdk.http;

import android.os.Handler;
import android.os.Looper;

import com.zalneria.android.framework.JsonUtils;
import com.zalneria.android.framework.common.util.AssetsUtils;
import com.zalneria.qssdk.http.response.RespDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts requests to the SDK's server off the main thread and answers on the main thread.
 */
public class QsHttpManager {
    private static final QsHttpManager INSTANCE = new QsHttpManager();
    /**
     * A cached pool starts a thread whenever none is idle, so requests run in parallel rather than
     * queueing.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static QsHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the request's fields to the request URL plus its path and parses the reply into the
     * listener's type argument. A failed connection or a reply that is not JSON goes to onError.
     */
    public <T> void sendPost(final BaseParamsBuilder request, final HttpBackListener<T> listener) {
        // Bound to the main looper, so sendPost may be called from any thread and the callbacks
        // still run on the main one.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The listener must implement HttpBackListener with a concrete type argument as its first
        // interface, as the anonymous listeners here do. For
        // HttpBackListener<RespDTO<RespLoginBean>>, the parse type is RespDTO<RespLoginBean>.
        final Type type = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                // Stays "not JSON" when the request went through but parsing gave null.
                String error = "not JSON";
                try {
                    // If setURL never ran, the address begins with "null", new URL throws
                    // MalformedURLException, and the caller's onError gets it.
                    result = JsonUtils.fromJson(post(BaseParamsBuilder.getURL() + request.getPath(), request.build()), type);
                } catch (IOException e) {
                    // The exception text becomes the message the caller's onError shows.
                    error = e.toString();
                }
                final T reply = result;
                final RespDTO failure = new RespDTO();
                failure.code = -1;
                failure.msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply whose code is non-zero still arrives here as a result; each
                        // listener checks the code itself.
                        if (reply != null) {
                            listener.onResult(reply);
                        } else {
                            listener.onError(failure);
                        }
                        // Runs after onResult or onError, so a listener can clean up in one place.
                        listener.onFinish();
                    }
                });
            }
        });
    }

    private static String post(String url, String params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 10000 ms, i.e. 10 s, surfacing as an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            // The form body is written before the response is read, as HttpURLConnection requires
            // for output.
            out.write(params.getBytes("UTF-8"));
        }
        // For an HTTP error status, getInputStream throws an IOException, which goes to onError.
        try (InputStream in = connection.getInputStream()) {
            return AssetsUtils.readAll(in);
        } finally {
            connection.disconnect();
        }
    }
}
