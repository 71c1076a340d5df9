package com.zalneria.qssdk.http.response;

import java.io.Serializable;

/**
 * A server reply: code 0 is success, msg says why otherwise, data is the payload.
 */
public class RespDTO<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
