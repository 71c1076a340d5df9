/*
 * Posts user_child_id and token to /child/login; either is dropped when null.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqChildLogin extends BaseParamsBuilder {
    public String user_child_id;
    public String token;

    @Override
    public String getPath() {
        return "/child/login";
    }
}
