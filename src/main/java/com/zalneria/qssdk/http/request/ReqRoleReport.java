/*
 * Posts a role report to /role/report; type, an int, always appears in the form, while null
 * strings are omitted.
 */
package com.zalneria.qssdk.http.request;

import com.zalneria.qssdk.http.BaseParamsBuilder;

public class ReqRoleReport extends BaseParamsBuilder {
    public int type;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String role_level;

    @Override
    public String getPath() {
        return "/role/report";
    }
}
