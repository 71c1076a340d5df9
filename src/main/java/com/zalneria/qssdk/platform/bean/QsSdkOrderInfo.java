/*
 * Holds an order's user, product, server, role, item name, body, the game's order number, price
 * and extra as public strings, each with a getter. Being Serializable, it can be carried whole by
 * Java serialization, for example as an Intent extra.
 */
package com.zalneria.qssdk.platform.bean;

import java.io.Serializable;

/**
 * An order as the game hands it to pay.
 */
public class QsSdkOrderInfo implements Serializable {
    public String user_id;
    public String product_id;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String props_name;
    public String body;
    public String cp_order_number;
    /**
     * Price as text, such as "6". PlatformAdapterTest shows an order with a null price refused
     * with code 1 under FUN_PAY_TYPE.
     */
    public String price;
    public String extra;

    public String getUser_id() {
        return user_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getProps_name() {
        return props_name;
    }

    public String getBody() {
        return body;
    }

    public String getCp_order_number() {
        return cp_order_number;
    }

    public String getPrice() {
        return price;
    }

    public String getExtra() {
        return extra;
    }
}
