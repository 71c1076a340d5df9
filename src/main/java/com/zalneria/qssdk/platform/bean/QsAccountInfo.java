/*
 * Carries a login's user id, name and token as plain serializable properties. After a
 * child-account pick, the token differs from the parent's and user_id is the child id sent to the
 * server.
 */
package com.zalneria.qssdk.platform.bean;

import java.io.Serializable;

/**
 * The login that the game's listener receives.
 */
public class QsAccountInfo implements Serializable {
    private String user_id;
    private String username;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
