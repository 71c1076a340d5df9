package com.zalneria.qssdk.http.response.bean;

/**
 * A child account of a user; a child login's reply also carries the child's token.
 */
public class RespChildAccountBean {
    private String user_child_id;
    private String username;
    private String nickname;
    private String token;

    public String getUser_child_id() {
        return user_child_id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }
}
