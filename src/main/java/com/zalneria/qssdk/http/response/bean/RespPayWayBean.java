/*
 * Holds the payment mode the server returns, where 0 keeps the original payment and 1 selects web
 * payment.
 */
package com.zalneria.qssdk.http.response.bean;

public class RespPayWayBean{
    /**
     * 支付方式:0:原有支付，1:网页支付
     */
    private int pay_way;

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }
}
