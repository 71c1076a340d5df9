/*
 * Posts an empty form to /sdk/init, since it has no public fields.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqInit extends BaseParamsBuilder {
    @Override
    public String getPath() {
        return "/sdk/init";
    }
}
