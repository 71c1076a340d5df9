/*
 * Posts the user, server and role ids and names to /order/payway; any field left null is omitted.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqOrderGetPayWay extends BaseParamsBuilder {
    public String user_id;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;

    @Override
    public String getPath() {
        return "/order/payway";
    }
}
