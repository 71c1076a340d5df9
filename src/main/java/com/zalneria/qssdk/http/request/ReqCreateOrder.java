/*
 * Form for /order/create. String fields left null are dropped, but is_box, an int, is always sent
 * (is_box=0 when unset), because build skips only null values.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqCreateOrder extends BaseParamsBuilder {
    public String user_id;
    public String product_id;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String props_name;
    public String body;
    public String cp_order_number;
    public String price;
    public String extra;
    public int is_box;

    @Override
    public String getPath() {
        return "/order/create";
    }
}
