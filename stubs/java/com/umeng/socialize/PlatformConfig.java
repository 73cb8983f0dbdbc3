/*
 * Stand-in for Umeng share's platform configuration (com.umeng.socialize), which no registry serves.
 * It keeps each platform's keys as the app sets them.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> sPlatforms = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        sPlatforms.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        sPlatforms.put("QQ", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sPlatforms.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }
}
