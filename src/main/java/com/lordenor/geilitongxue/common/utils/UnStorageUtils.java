/*
 * Static accessors over a second SPUtils store, separate from StorageUtils' store, so
 * StorageUtils.clear() leaves these values in place. Base addresses for requests and update checks
 * come from a JVM property or, in debug builds, a saved environment type. Device-level settings
 * such as the last login mobile are kept beside per-user settings whose keys append the current
 * user id read from StorageUtils. Search history is one string of semicolon-separated entries: new
 * terms are appended, and the oldest is dropped once ten are held.
 */
package com.lordenor.geilitongxue.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.BaseApp;
import com.lordenor.geilitongxue.business.course.bean.Login;

public class UnStorageUtils {
  public static final float VIDEO_SPEED_1O = 1.0f;
  public static final float VIDEO_SPEED_1O25 = 1.25f;
  public static final float VIDEO_SPEED_1O5 = 1.5f;
  public static final float VIDEO_SPEED_2O = 2.0f;
  public static final String REQUEST_URL_ENVIRONMENT_TYPE = "request_url_environment_type";
  private static final String SP_NAME = "un_getilitongxue";
  private static final int MAX_SEARCH_HISTORY_COUNT = 10;
  private static final String LORDENOR_SEARCH_HISTORY_FLAG = ";";
  private static final String LAST_LOGIN_MOBILE_AREA = "last_login_mobile_area";
  private static Gson GSON = new Gson();
  private static String VIDEO_MOBILE_PLAY = "video_mobile_play";
  private static String LAST_LOGIN_MOBILE = "last_login_mobile";
  private static final String MOBILE_CACHE_COURSE = "mobile_cache_course";
  private static final String VIDEO_SPEED = "video_speed";
  private static final String VIDEO_COURSE_CURRENT_CLARITY = "video_course_current_clarity";
  private static final String USER_PROTOCOL = "user_protocol";
  private static final String IS_SHOW_UPDATE_DIALOG = "is_show_update_dialog";
  private static final String LORDENOR_SEARCH_HISTORY = "lordenor_search_history";
  private static final String COURSE_WORK_RULE = "course_work_rule";

  private static SPUtils getSpUtils() {
    return SPUtils.getInstance(SP_NAME);
  }

  /** @return 0 测试环境 1 预发布环境 2 正式环境 */
  public static int getRequestUrlEnvironmentType() {
    return getSpUtils().getInt(REQUEST_URL_ENVIRONMENT_TYPE, 0);
  }

  public static void setRequestUrlEnvironmentType(int typeId) {
    getSpUtils().put(REQUEST_URL_ENVIRONMENT_TYPE, typeId);
  }

  // The stand-in server on this machine, when the lordenor.server property names it; else null.
  private static String getLocalServerUrl() {
    return System.getProperty("lordenor.server");
  }

  public static String getRequestEnvironmentUrl() {
    // When the property is set it overrides both the release and the debug choice.
    if (getLocalServerUrl() != null) return getLocalServerUrl();
    String url = "https://app.example";
    // Release builds always get the fixed address; only debug builds read the stored type, and any
    // value outside 0 to 2 falls back to the type 0 address.
    if (BaseApp.isDebug) {
      int type = getRequestUrlEnvironmentType();
      if (type == 0) {
        url = "http://app-test.example/";
      } else if (type == 1) {
        url = "https://app-pre.example";
      } else if (type == 2) {
        url = "https://app.example";
      } else {
        url = "http://app-test.example/";
      }
    }
    return url;
  }

  public static String getRequestUpdateEnvironmentUrl() {
    // The property value is used as a prefix here, so it must end with a slash for the path to
    // join correctly.
    if (getLocalServerUrl() != null) return getLocalServerUrl() + "system/checkUpdateJY";
    String url = "https://im.example/chat/system/checkUpdateJY";
    if (BaseApp.isDebug) {
      int type = getRequestUrlEnvironmentType();
      if (type == 0) {
        url = "http://203.0.113.10:8191/system/checkUpdateJY";
      } else if (type == 1) {
        url = "http://chat-pre.example/system/checkUpdateJY";
      } else if (type == 2) {
        url = "https://im.example/chat/system/checkUpdateJY";
      } else {
        url = "http://203.0.113.10:8191/system/checkUpdateJY";
      }
    }
    return url;
  }

  private static String getUserId() {
    Login.LordenorUserBean lordenorUserBean = StorageUtils.getLoginUserInfo();
    // With no logged-in user the id is empty, so per-user keys use the bare prefix; e.g. user 7
    // gives video_speed7, while no user gives video_speed.
    return lordenorUserBean == null ? "" : lordenorUserBean.userId + "";
  }

  public static void setIsMobileCacheCourse(boolean isMobileCacheCourse) {
    getSpUtils().put(MOBILE_CACHE_COURSE + getUserId(), isMobileCacheCourse);
  }

  public static boolean getIsMobileCacheCourse() {
    return getSpUtils().getBoolean(MOBILE_CACHE_COURSE + getUserId(), false);
  }

  public static void setVideoMobilePlay(boolean mobilePlay) {
    getSpUtils().put(VIDEO_MOBILE_PLAY + getUserId(), mobilePlay);
  }

  public static boolean getVideoMobilePlay() {
    return getSpUtils().getBoolean(VIDEO_MOBILE_PLAY + getUserId(), false);
  }

  public static void setLastLoginMobile(String loginMobile) {
    getSpUtils().put(LAST_LOGIN_MOBILE, loginMobile);
  }

  public static String getLastLoginMobile() {
    return getSpUtils().getString(LAST_LOGIN_MOBILE);
  }

  public static void setLastLoginMobileArea(String mobileArea) {
    getSpUtils().put(LAST_LOGIN_MOBILE_AREA, mobileArea);
  }

  public static String getLastLoginMobileArea() {
    // With no area saved, the default is 86.
    return getSpUtils().getString(LAST_LOGIN_MOBILE_AREA, "86");
  }

  public static void setVideoSpeed(float videoSpeed) {
    getSpUtils().put(VIDEO_SPEED + getUserId(), videoSpeed);
  }

  public static float getVideoSpeed() {
    return getSpUtils().getFloat(VIDEO_SPEED + getUserId(), VIDEO_SPEED_1O);
  }

  public static void putCurrentClarity(String currentClarity) {
    getSpUtils().put(VIDEO_COURSE_CURRENT_CLARITY + getUserId(), currentClarity);
  }

  public static String getCurrentClarity() {
    return getSpUtils().getString(VIDEO_COURSE_CURRENT_CLARITY + getUserId(), "");
  }

  public static void setUserProtocol(String userProtocol) {
    getSpUtils().put(USER_PROTOCOL, userProtocol);
  }

  public static String getUserProtocol() {
    return getSpUtils().getString(USER_PROTOCOL);
  }

  public static void setIsShowUpdateDialog(boolean isShowUpdateDialog) {
    getSpUtils().put(IS_SHOW_UPDATE_DIALOG, isShowUpdateDialog);
  }

  public static boolean getIsShowUpdateDialog() {
    // A missing key reads as false, SPUtils' default.
    return getSpUtils().getBoolean(IS_SHOW_UPDATE_DIALOG);
  }

  public static void setCourseWorkRule(String rule) {
    getSpUtils().put(COURSE_WORK_RULE, rule);
  }

  public static String getCourseWorkRule() {
    return getSpUtils().getString(COURSE_WORK_RULE, "");
  }

  /** 获取搜索的历史数组 */
  public static String[] getSearchHistory() {
    String searchStringHistory = getSpUtils().getString(LORDENOR_SEARCH_HISTORY + getUserId(), "");
    // split drops trailing empty strings, so "a;b;" gives {a, b}; an empty store gives null rather
    // than an empty array.
    return TextUtils.isEmpty(searchStringHistory) ? null : searchStringHistory.split
        (LORDENOR_SEARCH_HISTORY_FLAG);
  }

  /** 保存搜索记录 */
  public static void putSearchHistory(String searchString) {
    if (!TextUtils.isEmpty(searchString)) {
      // The raw string is read as well so the short-list branch can append to it unchanged.
      String searchHistory = getSpUtils().getString(LORDENOR_SEARCH_HISTORY + getUserId(), "");
      String[] array = getSearchHistory();
      if (array != null) {
        for (String anArray : array) {
          // A term already present is not added again and keeps its old place.
          if (TextUtils.equals(anArray, searchString)) {
            return;
          }
        }
      }
      if (array == null) {
        getSpUtils().put(LORDENOR_SEARCH_HISTORY + getUserId(), searchString + LORDENOR_SEARCH_HISTORY_FLAG);
      } else if (array.length < MAX_SEARCH_HISTORY_COUNT) {
        getSpUtils().put(LORDENOR_SEARCH_HISTORY + getUserId(), searchHistory + searchString + LORDENOR_SEARCH_HISTORY_FLAG);
      } else if (array.length >= MAX_SEARCH_HISTORY_COUNT) {
        StringBuilder sb = new StringBuilder();
        // With ten held, indices 1 to 9 are kept, dropping the oldest at 0, and the new term is
        // appended, so the count stays at ten. This write has no trailing separator, and split
        // does not need one.
        for (int i = array.length - MAX_SEARCH_HISTORY_COUNT + 1; i < array.length; i++) {
          sb.append(array[i]).append(LORDENOR_SEARCH_HISTORY_FLAG);
        }
        getSpUtils().put(LORDENOR_SEARCH_HISTORY + getUserId(), sb.toString() + searchString);
      }
    }
  }

  public static void clearSearchHistory() {
    // After this, getSearchHistory returns null for the current user.
    getSpUtils().put(LORDENOR_SEARCH_HISTORY + getUserId(), "");
  }
}
