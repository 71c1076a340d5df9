package com.zalneria.qssdk.http.response.bean;

import java.io.Serializable;

/**
 * A good login: the user and the token the server gave.
 */
public class RespLoginBean implements Serializable {
    private String user_id;
    private String username;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
