package com.zalneria.qssdk.http;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the requests: each names its path under the request URL, and its public fields are
 * the parameters it posts.
 */
public abstract class BaseParamsBuilder {
    /**
     * Server roots by name; qs_url_pay is the base of the web pay page.
     */
    public static final Map<String, String> SERVER_MAP = new HashMap<>();
    private static String sUrl;

    public static void setURL(String url) {
        sUrl = url;
        SERVER_MAP.put("qs_url_pay", url);
    }

    public static String getURL() {
        return sUrl;
    }

    public abstract String getPath();

    /**
     * The request's public fields that hold a value, form-encoded.
     */
    public String build() {
        StringBuilder params = new StringBuilder();
        try {
            for (Field field : getClass().getFields()) {
                Object value = field.get(this);
                if (Modifier.isStatic(field.getModifiers()) || value == null) {
                    continue;
                }
                if (params.length() > 0) {
                    params.append('&');
                }
                params.append(field.getName()).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
            }
        } catch (IllegalAccessException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params.toString();
    }
}
