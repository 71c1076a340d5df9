/*
 * Posts username and password to /user/login as URL-encoded UTF-8 form fields.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqLogin extends BaseParamsBuilder {
    public String username;
    public String password;

    @Override
    public String getPath() {
        return "/user/login";
    }
}
