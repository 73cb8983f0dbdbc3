/*
 * Static accessors over one named SharedPreferences store through SPUtils, holding the login
 * token, user profile, video timing setting, last-played video progress and three kinds of
 * per-course message entries. Objects are kept as Gson JSON strings. The message entries are keyed
 * by prefix plus ids and expire 24 hours after their stored time, when a read blanks the entry.
 * clear() wipes this whole store. The profile setters read, modify and write back the stored
 * profile, so they do nothing until setLoginUserInfo has saved one.
 */
package com.lordenor.geilitongxue.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageReplyListStorage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageReplyStorage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageStorage;
import com.lordenor.geilitongxue.business.course.bean.Login;

public class StorageUtils {
  public static final int VIDEO_TIMING_DONT = -1;
  /**
   * Timer lengths in milliseconds: 30 min is 1,800,000 and 60 min is 3,600,000; the two negative
   * values are markers, not durations.
   */
  public static final int VIDEO_TIMING_30_MIN = 30 * 60 * 1000;
  public static final int VIDEO_TIMING_60_MIN = 60 * 60 * 1000;
  public static final int VIDEO_TIMING_CURRENT = -2;
  public static final String SP_NAME = "getilitongxue";
  private static final String LORDENOR_TOKEN = "lordenor_token";
  private static final String VIDEO_TIMING = "video_timing";
  private static final String VIDEO_TIMING_END_TIME = "video_timing_end_time";
  private static final String DOWNLOAD_STATE_ALL_START = "download_state_all_start";
  private static final String LOGIN_USER_INFO = "login_user_info";
  private static final String COURSE_MESSAGE = "course_message";
  private static final String COURSE_MESSAGE_REPLY = "course_message_reply";
  private static final String COURSE_MESSAGE_REPLY_LIST = "course_message_reply_list";
  public static final String VIDEO_LAST_DURATION = "video_last_duration";
  public static final String VIDEO_LAST_THIS_LISTEN_TIME = "video_last_this_listen_time";
  public static final String VIDEO_LAST_COURSECATALOGUEID = "video_last_coursecatalogueid";
  public static final String VIDEO_LAST_THIS_LASTTIME = "video_last_lastTime";
  private static final Gson GSON = new Gson();

  private static SPUtils getSpUtils() {
    return SPUtils.getInstance(SP_NAME);
  }

  /** 清除所有 */
  public static void clear() {
    getSpUtils().clear(true);
  }

  public static void putLordeNorToken(String token) {
    getSpUtils().put(LORDENOR_TOKEN, token);
  }

  public static String getLordeNorToken() {
    return getSpUtils().getString(LORDENOR_TOKEN, "");
  }

  /** @param videoTimingTime {@link #VIDEO_TIMING_DONT} {@link #VIDEO_TIMING_30_MIN} {@link #VIDEO_TIMING_60_MIN}
   *                         {@link #VIDEO_TIMING_CURRENT} */
  public static void setVideoTimingTime(int videoTimingTime) {
    getSpUtils().put(VIDEO_TIMING, videoTimingTime);
    // The end time is now plus the value even for the negative markers, e.g. VIDEO_TIMING_DONT
    // stores now minus 1 ms, an end time already past.
    setVideoTimingEndTime(System.currentTimeMillis() + videoTimingTime);
  }

  public static int getVideoTimingTime() {
    return getSpUtils().getInt(VIDEO_TIMING, StorageUtils.VIDEO_TIMING_DONT);
  }

  public static void setVideoTimingEndTime(long endTime) {
    getSpUtils().put(VIDEO_TIMING_END_TIME, endTime);
  }

  public static long getVideoTimingEndTime() {
    // With nothing stored the default is the current time, so a missing end time reads as now.
    return getSpUtils().getLong(VIDEO_TIMING_END_TIME, System.currentTimeMillis());
  }

  public static void setDownloadStateAllStart(boolean isAllStart) {
    getSpUtils().put(DOWNLOAD_STATE_ALL_START, isAllStart);
  }

  public static boolean getDownloadStateAllStart() {
    return getSpUtils().getBoolean(DOWNLOAD_STATE_ALL_START, false);
  }

  public static void setLoginUserInfo(Login.LordenorUserBean lordenorUserBean) {
    if (lordenorUserBean != null) {
      getSpUtils().put(LOGIN_USER_INFO, new Gson().toJson(lordenorUserBean));
    }
  }

  public static Login.LordenorUserBean getLoginUserInfo() {
    // Empty or missing JSON returns null without a parse attempt.
    String loginJson = getSpUtils().getString(LOGIN_USER_INFO);
    if (!TextUtils.isEmpty(loginJson)) {
      return new Gson().fromJson(loginJson, Login.LordenorUserBean.class);
    }
    return null;
  }

  public static void setUserPic(String userPic) {
    // This read-modify-write writes nothing when no user is saved; setNickName follows the same
    // path.
    Login.LordenorUserBean loginUserInfo = getLoginUserInfo();
    if (loginUserInfo != null) {
      loginUserInfo.userPic = userPic;
      setLoginUserInfo(loginUserInfo);
    }
  }

  public static void setNickName(String nickName) {
    Login.LordenorUserBean loginUserInfo = getLoginUserInfo();
    if (loginUserInfo != null) {
      loginUserInfo.nickName = nickName;
      setLoginUserInfo(loginUserInfo);
    }
  }

  public static void putVideoLastCoursecatalogueid(int coursecatalogueid) {
    getSpUtils().put(VIDEO_LAST_COURSECATALOGUEID, coursecatalogueid);
  }

  public static int getVideoLastCoursecatalogueid() {
    return getSpUtils().getInt(VIDEO_LAST_COURSECATALOGUEID, -1);
  }

  public static void putVideoLastDuration(long duration) {
    getSpUtils().put(VIDEO_LAST_DURATION, duration);
  }

  public static long getVideoLastDuration() {
    return getSpUtils().getLong(VIDEO_LAST_DURATION, 0L);
  }

  public static void putVideoLastThisListenTime(long thisListenTime) {
    getSpUtils().put(VIDEO_LAST_THIS_LISTEN_TIME, thisListenTime);
  }

  public static long getVideoLastThisListenTime() {
    return getSpUtils().getLong(VIDEO_LAST_THIS_LISTEN_TIME, 0L);
  }

  public static void putVideoLastLastTime(long lastTime) {
    getSpUtils().put(VIDEO_LAST_THIS_LASTTIME, lastTime);
  }

  public static long getVideoLastLastTime() {
    return getSpUtils().getLong(VIDEO_LAST_THIS_LASTTIME, 0L);
  }

  public static void setCourseMessage(CourseMessageStorage message) {
    if (message != null) {
      // The key is the prefix plus courseId as text, e.g. course 12 gives course_message12, so a
      // later call for the same course overwrites it.
      getSpUtils().put(COURSE_MESSAGE + message.courseId, GSON.toJson(message));
    }
  }

  public static String getCourseMessage(int courseId) {
    String courseMessageJson = getSpUtils().getString(COURSE_MESSAGE + courseId);
    // Gson returns null for empty or null input, which is how a missing or blanked entry ends up
    // as "".
    CourseMessageStorage courseMessage = GSON.fromJson(courseMessageJson, CourseMessageStorage.class);
    if (courseMessage == null) {
      return "";
    } else {
      // Entries expire 86,400,000 ms (24 h) after messageTime. For example, an entry stored at t
      // and read at t+25 h returns "" and blanks the key, so later reads stop at the null check.
      if (System.currentTimeMillis() > (courseMessage.messageTime + 24 * 60 * 60 * 1000L)) {
        getSpUtils().put(COURSE_MESSAGE + courseMessage.courseId, "");
        return "";
      } else {
        return courseMessage.message;
      }
    }
  }

  public static void setCourseMessageReply(CourseMessageReplyStorage reply) {
    if (reply != null) {
      getSpUtils().put(COURSE_MESSAGE_REPLY + reply.courseMessageId, GSON.toJson(reply));
    }
  }

  public static String getCourseMessageReply(int courseMessageId) {
    String courseMessageReplyJson = getSpUtils().getString(COURSE_MESSAGE_REPLY + courseMessageId);
    // The same parse-then-expire path as getCourseMessage, keyed by courseMessageId.
    CourseMessageReplyStorage reply = GSON.fromJson(courseMessageReplyJson, CourseMessageReplyStorage.class);
    if (reply == null) {
      return "";
    } else {
      if (System.currentTimeMillis() > (reply.replyTime + 24 * 60 * 60 * 1000L)) {
        getSpUtils().put(COURSE_MESSAGE_REPLY + reply.courseMessageId, "");
        return "";
      } else {
        return reply.reply;
      }
    }
  }

  public static void setCourseMessageReplyList(CourseMessageReplyListStorage replyList) {
    if (replyList != null) {
      // The key is the prefix followed by courseMessageId and then id, both as decimal text.
      getSpUtils().put(COURSE_MESSAGE_REPLY_LIST + replyList.courseMessageId + replyList.id, GSON.toJson(replyList));
    }
  }

  public static String getCourseMessageReplyList(int courseMessageId, int id) {
    String courseMessageReplyListJson = getSpUtils().getString(COURSE_MESSAGE_REPLY_LIST + courseMessageId + id);
    CourseMessageReplyListStorage replyList = GSON.fromJson(courseMessageReplyListJson,
        CourseMessageReplyListStorage.class);
    if (replyList == null) {
      return "";
    } else {
      // The same 24 h expiry as the other message entries, measured from replyTime.
      if (System.currentTimeMillis() > (replyList.replyTime + 24 * 60 * 60 * 1000L)) {
        getSpUtils().put(COURSE_MESSAGE_REPLY_LIST + replyList.courseMessageId + replyList.id, "");
        return "";
      } else {
        return replyList.reply;
      }
    }
  }
}
