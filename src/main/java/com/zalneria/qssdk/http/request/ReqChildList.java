/*
 * Posts pid to /child/list, or an empty form when pid is null.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqChildList extends BaseParamsBuilder {
    public String pid;

    @Override
    public String getPath() {
        return "/child/list";
    }
}
