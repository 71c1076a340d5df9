package com.zalneria.qssdk.http;

import com.zalneria.qssdk.http.response.RespDTO;

/**
 * Answer to a request, on the main thread. T is the type the reply is parsed into; onFinish
 * comes last, after onResult or onError.
 */
public interface HttpBackListener<T> {
    void onResult(T t);

    void onError(RespDTO respDTO);

    void onFinish();
}
