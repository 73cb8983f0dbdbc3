/*
 * Holds small helpers for the personal pages: measuring text width, opening a location in the
 * Baidu or Amap map app, and formatting a countdown from remaining seconds. The click helpers use
 * AppUtils to check by package name whether the map app is installed. They then either launch it
 * with an ACTION_VIEW intent carrying a map URI or open the app's download page. The countdown
 * formatter picks a layout by range and relies on the getSecond, getMinute and getDay helpers for
 * padding and suffixes.
 */
package com.lordenor.geilitongxue.business.personal.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

public class PersonalUtils {
    /**
     * 秒 1min=60s
     */
    public static final int MINUTE_S = 60;
    /**
     * 秒 1hour=3600s
     */
    public static final int HOUR_S = 3600;
    /**
     * 秒 1day=86400s
     */
    public static final int DAY_S = 86400;

    /**
     * 获取文本宽度
     *
     * @param textView TextView
     * @return float
     */
    public static float getTextWidth(TextView textView) {
        // Measures the view's whole current text with its own Paint, so the result matches the
        // view's font and size.
        return getTextWidth(textView.getPaint(), textView.getText().toString());
    }

    public static float getTextWidth(Paint paint, String hintStr) {
        return paint.measureText(hintStr);
    }

    /**
     * 百度地图应用包名
     * */
    public static String BD_PACKAGE_NAME = "com.baidu.BaiduMap";
    /**
     * 高德地图应用包名
     * */
    public static String GD_PACKAGE_NAME = "com.autonavi.minimap";
    /**
     * 百度地图应用下载地址
     * */
    public static String BD_DOWNLOAD_URL = "https://sj.qq.com/myapp/detail.htm?apkName=com.baidu.BaiduMap";
    /**
     * 高德地图应用下载地址
     * */
    public static String GD_DOWNLOAD_URL = "https://sj.qq.com/myapp/detail.htm?apkName=com.autonavi.minimap";

    /**
     * 是否安装某应用
     * @param name 包名
     * @return 判断结果
     * */
    public static boolean isPackageInstalled(String name) {
        return AppUtils.isAppInstalled(name);
    }

    /**
     * 判断是否安装百度地图
     * */
    public static boolean isInstalledBaiDuMap() {
        return isPackageInstalled(BD_PACKAGE_NAME);
    }

    /**
     * 判断是否安装高德地图
     * */
    public static boolean isInstalledGaoDeMap() {
        return isPackageInstalled(GD_PACKAGE_NAME);
    }

    /**
     * 点击时的百度地图操作
     * */
    public static void operateBaiDuClick(Activity activity,String latitude,String longitude) {
        // Installation is checked by package name; without the app, the user is sent to the
        // download page instead of the map.
        if (isInstalledBaiDuMap()) {
            //跳转到百度
            enterBaiDuMap(activity,latitude,longitude);
        } else {
            //跳转到下载界面
            enterBaiDuMapDownload(activity);
        }
    }

    /**
     * 操作高德地图
     * */
    public static void operateGaoDeClick(Activity activity,String latitude,String longitude,String destination) {
        if (isInstalledGaoDeMap()) {
            //跳转到高德
            enterGaoDeMap(activity,latitude,longitude,destination);
        } else {
            //跳转到下载界面
            enterGaoDeMapDownload(activity);
        }
    }

    /**
     * 跳转到百度地图
     * */
    public static void enterBaiDuMap(Activity activity,String latitude,String longitude){
        // Baidu's URI takes latitude then longitude joined by a comma, inserted unencoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/geocoder?location=" + latitude + "," + longitude));
        activity.startActivity(intent);
    }

    /**
     * 跳转到高德地图
     *
     * @param destination 目的地名称
     */
    public static void enterGaoDeMap(Activity activity,String latitude,String longitude,String destination) {
        // The Amap route leaves the start coordinates empty and uses a fixed start name. Only the
        // destination name is URL-encoded; latitude and longitude are inserted as given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="+GD_PACKAGE_NAME+"&slat=&slon=&sname=我的位置&dlat="+latitude+"&dlon="+longitude+"&dname="+Uri.encode(destination)+"&dev=0&t=2"));
        activity.startActivity(intent);
    }

    /**
     * 跳转到百度地图下载界面
     * */
    public static void enterBaiDuMapDownload(Activity activity){
        // The download page opens through a plain ACTION_VIEW intent on the https URL.
        Uri uri = Uri.parse(BD_DOWNLOAD_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * 跳转到高德地图下载界面
     * */
    public static void enterGaoDeMapDownload(Activity activity) {
        Uri uri = Uri.parse(GD_DOWNLOAD_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /***
     * 获取倒计时字符串
     * @param remainTime 剩余时间（秒）
     * @return 倒计时字符串，剩余时间不大于0时为空串
     */
    public static String getCountDownInfo(long remainTime) {
        String str = "";
        try{
            if (remainTime<=0){
                str =  "";
            } else {
                if (remainTime < MINUTE_S) {
                    // 小于1分钟，显示为 00:10
                    long second = remainTime % MINUTE_S;
                    // Under a minute the seconds are the whole value, so 45 gives 00:45.
                    str = "00:" + getSecond(second);
                }else
                if (remainTime >= MINUTE_S&& remainTime<HOUR_S) {
                    // 按分钟显示  30:12
                    long second = remainTime % MINUTE_S;
                    // For 1812 seconds, second is 12 and minute is (1812 - 12) / 60 = 30, giving
                    // 30:12. Minutes are not zero-padded, so 305 gives 5:05.
                    long minute = (remainTime - second) / MINUTE_S;
                    str =getMinute(minute) + ":" + getSecond(second);
                } else if (remainTime >= HOUR_S && remainTime < DAY_S) {
                    // 按小时算，只显示小时内的分:秒
                    long hourRemain = remainTime % HOUR_S;
                    // Hours are worked out but left out of the text. For 3725, hour is 1,
                    // minuteRemain is 125, minute is 2 and second is 5, so the result is 2:05.
                    long hour = (remainTime - hourRemain) / HOUR_S;
                    long minuteRemain = remainTime - (hour * HOUR_S);
                    long minute = minuteRemain / MINUTE_S;
                    long secondRemain = minuteRemain % MINUTE_S;

                    str =getMinute(minute) + ":" + getSecond(secondRemain);
                }
                else {
                    // 按天算
                    long dayRemain = remainTime % DAY_S;
                    long hourRemain = dayRemain % HOUR_S;
                    // Seconds are dropped and the hour is printed raw. For 90061, day, hour and
                    // minute are each 1, giving 1天1时1; exactly 86400 gives 1天0时00.
                    long day = (remainTime - dayRemain) / DAY_S;
                    long hour = (dayRemain - hourRemain) / HOUR_S;
                    long minute = hourRemain / MINUTE_S;
                    str =getDay(day) + hour + "时" + getMinute(minute);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return str;
    }

    public static String getSecond(long second) {
        // Pads seconds below 10 to two digits, so 7 becomes 07; zero or negative gives 00.
        String str = "00";
        if (second > 0)
            str = (second < 10) ? "0" + second : "" + second;
        return str;
    }
    public static String getMinute(long minute) {
        // Minutes are never padded; zero or negative gives 00.
        String str = "00";
        if (minute > 0) {
            str =  "" + minute ;
        }
        return str;
    }

    public static String getHour(long hour) {
        // Returns the hour count with the 时 suffix, or an empty string when it is not positive.
        String str = "";
        if (hour > 0)
            str = hour + "时";
        return str;
    }

    public static String getDay(long day) {
        // Returns the day count with the 天 suffix, or an empty string when it is not positive.
        String str = "";
        if (day > 0)
            str = day + "天";
        return str;
    }
}
