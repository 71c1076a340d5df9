/*
 * Posts pid and nickname to /child/add; fields left null are omitted from the form.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqAddChildAccount extends BaseParamsBuilder {
    public String pid;
    public String nickname;

    @Override
    public String getPath() {
        return "/child/add";
    }
}
