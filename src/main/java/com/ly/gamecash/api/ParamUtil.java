package com.ly.gamecash.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamUtil {

    /**
     * The request parameters as one URL-encoded query string ("k=v&k2=v2"), sent in the "param"
     * form field. A null value is sent empty.
     */
    public static String getStringParam(Map<String, String> paramMap) {
        StringBuilder param = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                param.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return param.toString();
    }
}
