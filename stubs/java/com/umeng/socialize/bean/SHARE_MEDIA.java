/*
 * Stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA), which no registry serves.
 * Each platform the app offers, with the name the app appends to its tracking text and the package of
 * that platform's app, which the share intent goes to when it is installed.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博", "com.sina.weibo"),
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq");

    private final String mName;
    private final String mPackage;

    SHARE_MEDIA(String name, String packageName) {
        mName = name;
        mPackage = packageName;
    }

    public String getName() {
        return mName;
    }

    public String getPackage() {
        return mPackage;
    }
}
