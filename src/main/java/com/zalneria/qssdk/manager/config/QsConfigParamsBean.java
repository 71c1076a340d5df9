/*
 * Holds the SDK's settings: the request URL, plus promote ids, device details, app version and the
 * server's config reply. The request URL has no setter, so it is filled only by reflection, as
 * Gson does when parsing. The other fields have plain setters with no checks, so any of them may
 * be null until set.
 */
package com.zalneria.qssdk.manager.config;

import com.zalneria.qssdk.http.response.bean.RespConfigBean;

/**
 * QsSdkConfigs.json, and what ConfigHandler adds to it.
 */
public class QsConfigParamsBean {
    /**
     * Read-only here; only a parse gives it a value.
     */
    private String qsSdkRequestUrl;
    private String promoteId;
    private String cloudPromoteId;
    private String deviceId;
    private String deviceInfo;
    private String appInfoVersion;
    /**
     * The reply from the server config request; its login_status decides which FUNCTION_CODE the
     * login screen opens with.
     */
    private RespConfigBean respConfigBean;

    public String getQsSdkRequestUrl() {
        return qsSdkRequestUrl;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public void setPromoteId(String promoteId) {
        this.promoteId = promoteId;
    }

    public String getCloudPromoteId() {
        return cloudPromoteId;
    }

    public void setCloudPromoteId(String cloudPromoteId) {
        this.cloudPromoteId = cloudPromoteId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAppInfoVersion() {
        return appInfoVersion;
    }

    public void setAppInfoVersion(String appInfoVersion) {
        this.appInfoVersion = appInfoVersion;
    }

    public RespConfigBean getRespConfigBean() {
        return respConfigBean;
    }

    public void setRespConfigBean(RespConfigBean respConfigBean) {
        this.respConfigBean = respConfigBean;
    }

    /**
     * Shows only the URL and both promote ids; device details, app version and the server config
     * stay out of log output.
     */
    @Override
    public String toString() {
        return "QsConfigParamsBean{qsSdkRequestUrl=" + qsSdkRequestUrl + ", promoteId=" + promoteId
                + ", cloudPromoteId=" + cloudPromoteId + "}";
    }
}
