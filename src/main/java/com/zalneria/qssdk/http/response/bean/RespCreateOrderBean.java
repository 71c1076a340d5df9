package com.zalneria.qssdk.http.response.bean;

public class RespCreateOrderBean {
    /**
     * The server's order number, which the web pay page takes.
     */
    private String pay_order_number;

    public String getPay_order_number() {
        return pay_order_number;
    }
}
