package com.zalneria.qssdk.http.response.bean;

/**
 * The server's config, asked for at init.
 */
public class RespConfigBean {
    private ConfigResource config_resource;

    public ConfigResource getConfig_resource() {
        return config_resource;
    }

    public static class ConfigResource {
        /**
         * 1 or 3 opens the login screen as FUNCTION_CODE 4, other values as 1.
         */
        private int login_status;

        public int getLogin_status() {
            return login_status;
        }
    }
}
