/*
 * Application subclass that, when the process starts, publishes itself through a static field and
 * then sets up the utility library, push, customer service, analytics, social sharing and crash
 * reporting, in that order. getApp returns the stored instance, so it is null until onCreate has
 * run. The isDebug flag feeds the debug or logging switch of the push, analytics and crash SDKs.
 */
package com.lordenor.geilitongxue;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class BaseApp extends MultiDexApplication {
    public static boolean isDebug = false;
    private static BaseApp sBaseApp;

    public static BaseApp getApp() {
        return sBaseApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be assigned before the init calls below, since they pass sBaseApp and would
        // otherwise receive null.
        sBaseApp = this;


        initLibrary();
        initLibrarySdk();

    }



    private void initLibrary() {
        Utils.init(sBaseApp);

    }

    private void initLibrarySdk() {

        JPushInterface.resumePush(this);
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(sBaseApp);


        SobotApi.initSobotSDK(sBaseApp, "YOUR_SOBOT_APP_KEY", "");



        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");


        //分享配置
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");


        String packageName = getPackageName();
        String processName = ProcessUtils.getCurrentProcessName();

        // 腾讯bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(sBaseApp);
        // Crash reports upload only from the main process, whose name equals the package name; a
        // null process name is treated as main. For example, package "a.b" with process "a.b:push"
        // gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // If a logged-in user is stored, their profile fields are attached to crash reports as
        // key-value data, and the numeric userId is turned into a string to serve as the report
        // user id.
        Login.LordenorUserBean lordenorUserBean = StorageUtils.getLoginUserInfo();
        if (lordenorUserBean != null) {
            CrashReport.putUserData(sBaseApp, "userPic", lordenorUserBean.userPic);
            CrashReport.putUserData(sBaseApp, "nickName", lordenorUserBean.nickName);
            CrashReport.putUserData(sBaseApp, "mobile", lordenorUserBean.mobile);
            CrashReport.putUserData(sBaseApp, "laiaiNumber", lordenorUserBean.laiaiNumber);
            CrashReport.putUserData(sBaseApp, "userId", String.valueOf(lordenorUserBean.userId));
            CrashReport.putUserData(sBaseApp, "mobileArea", lordenorUserBean.mobileArea);

            CrashReport.setUserId(sBaseApp, String.valueOf(lordenorUserBean.userId));

        }

        // 腾讯bugly 上报
        CrashReport.initCrashReport(sBaseApp, "YOUR_BUGLY_APP_ID", isDebug, strategy);
    }

}
