/*
 * Static helpers for the course screens: styled SpanUtils texts (price, network hint, study-card
 * prompt, comment and reply texts with clickable links), formatted durations, byte sizes,
 * countdowns and message times, catalogue lookups in adapter lists, a cache file path,
 * version-update parsing and a few network calls whose subscriptions are handed to a BaseActivity.
 * The class keeps no mutable state; the second constants feed getPlayTime and getCountDownInfo,
 * and the link marker is shared by the three getMatcherMessageUrl overloads. Those overloads all
 * swap each URL for the marker, walk the marked text marker by marker, and pair the i-th marker
 * with the i-th URL matched in the original text.
 */
package com.lordenor.geilitongxue.business.course.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.AppVersionUpdate;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCatalogue;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.dialog.OpenClassSuccessDialog;
import com.lordenor.geilitongxue.business.course.listener.HyperlinkClickableSpan;
import com.lordenor.geilitongxue.business.personal.bean.ClassInfoBean;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseUtils {

    /**
     * Durations in seconds, not milliseconds: 3600, 60 and 86400. getCountDownInfo compares its
     * argument against them directly, and getPlayTime uses them only after turning milliseconds
     * into whole seconds.
     */
    public static final int HOUR_S = 60 * 60;
    public static final int MINUTE_S = 60;
    public static final int DAY_S = 60 * 60 * 24;
    /**
     * Placeholder that stands in for every matched URL while the text is split. Removing both "&~"
     * pairs leaves the visible link label 网页链接. The character count of 8 is what advances the scan
     * index past each marker.
     */
    private static final String REGEX_URL_REPLACE_FLAG = "&~网页链接&~";

    public static void track(String id) {
    }

    public static void track(String id, String key, String value) {
    }

    /**
     * 获取集艺缓存目录
     */
    public static File getLordenorChacheFile(@NonNull Context context, String courseName, String fileName) {
        // getExternalFilesDir can return null when external storage is not available, so the
        // app-private files directory is used as the root in that case.
        File file = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (file == null) {
            // The path is root / MD5 hex of "lordenor" / MD5 hex of courseName, with the MD5 hex
            // of fileName as the file name. The same course and file names always map to the same
            // file. Only a File object is built; no directory is created here.
            file = new File(context.getFilesDir() + "/" + EncryptUtils.encryptMD5ToString("lordenor") + "/" + EncryptUtils.encryptMD5ToString(courseName), EncryptUtils.encryptMD5ToString(fileName));
        } else {
            file = new File(file + "/" + EncryptUtils.encryptMD5ToString("lordenor") + "/" + EncryptUtils.encryptMD5ToString(courseName), EncryptUtils.encryptMD5ToString(fileName));
        }
        return file;
    }

    /**
     * The text is two segments in one colour: a "¥" sign at the smaller x26 dimension, followed by
     * the number from StoreUtils.formatDoubleData at the larger x34 dimension.
     */
    public static SpannableStringBuilder getCoursePrice(double coursePrice) {
        int rmbSize = (int) UiUtils.getDimension(R.dimen.x26);
        int numSize = (int) UiUtils.getDimension(R.dimen.x34);
        int priceColor = UiUtils.getColor(R.color.cd0021b);
        SpanUtils sp = new SpanUtils();
        // In SpanUtils each setter styles the segment appended just before it, so every append is
        // followed by its own size and colour calls.
        SpannableStringBuilder ssb = sp.append("¥").setFontSize(rmbSize).setForegroundColor(priceColor)
                .append(StoreUtils.formatDoubleData(coursePrice)).setFontSize(numSize).setForegroundColor(priceColor)
                .create();
        return ssb;
    }

    /**
     * 毫秒数，转换成时分秒
     */
    public static String getPlayTime(int mss) {
        long second = 1000;
        long minute = second * 60;
        long hour = minute * 60;
        // Adding 500 ms rounds to the nearest second before the time is cut into units. Above one
        // hour the fields are computed by hand, because an mm:ss pattern would wrap back to 00
        // minutes at 60. Example: 3,725,400 ms + 500 = 3,725,900 ms, which is 3725 s and gives
        // 01:02:05.
        if (mss + 500 > hour) {
            long totalSeconds = (mss + 500L) / second;
            return String.format("%02d:%02d:%02d", totalSeconds / HOUR_S, totalSeconds % HOUR_S / MINUTE_S, totalSeconds % MINUTE_S);//millis毫秒
        } else if (mss + 500 > minute) {
            // Durations of an hour or less go through TimeUtils with an mm:ss pattern. The minute,
            // second and sub-second branches all produce the same format, so 59,600 ms gives
            // 01:00.
            return TimeUtils.millis2String(mss + 500, new SimpleDateFormat("mm:ss"));
        } else if (mss + 500 > second) {
            return TimeUtils.millis2String(mss + 500, new SimpleDateFormat("mm:ss"));//millis毫秒
        } else {
            return TimeUtils.millis2String(mss + 500, new SimpleDateFormat("mm:ss"));
        }
    }

    /**
     * 根据catalogueId获取列表index
     */
    public static int[] getIndexByVideoList(int catalogueId, List<MultiItemEntity> list) {
        // The result is {row index in list, child index inside that row}. It is {-1, -1} when the
        // list is null or no child matches.
        int[] index = new int[]{-1, -1};
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MultiItemEntity itemEntity = list.get(i);
                // Only catalogue parent rows are searched. Rows of any other type, and parents
                // with a null child list, are skipped, and the first matching child wins.
                if (itemEntity instanceof VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) {
                    VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean item = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) itemEntity;
                    List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> children = item.getSubItems();
                    if (children != null) {
                        for (int j = 0; j < children.size(); j++) {
                            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child = children.get(j);
                            if (catalogueId == child.courseCatalogueId) {
                                index[0] = i;
                                index[1] = j;
                                return index;
                            }
                        }
                    }
                }
            }
        }
        return index;
    }


    /**
     * byte(字节)根据长度转成kb(千字节)和mb(兆字节)
     */
    @SuppressLint("DefaultLocale")
    public static String byte2FitMemorySize(final long bytes) {
        // Negative sizes return a fixed message string instead of a size, so callers get a
        // non-numeric text in that case.
        if (bytes < 0) {
            return "shouldn't be less than zero!";
        } else if (bytes < 1024) {
            // The thresholds are powers of 1024: 1024, 1024² and 1024³. Each branch divides by the
            // unit just below its upper bound and keeps two decimals, so 1536 gives "1.50KB" and
            // 1023 gives "1023.00B".
            return String.format("%.2fB", (double) bytes);
        } else if (bytes < 1048576) {
            return String.format("%.2fKB", (double) bytes / 1024);
        } else if (bytes < 1073741824) {
            return String.format("%.2fMB", (double) bytes / 1048576);
        } else {
            return String.format("%.2fGB", (double) bytes / 1073741824);
        }
    }

    /**
     * 获取版本更新信息
     */
    public static AppVersionUpdate getAppVersionUpdate(String response) {
        // The raw response is logged before parsing.
        LogUtils.e("版本更新信息", response);
        JSONObject object;
        String code;
        AppVersionUpdate update = null;
        // The method returns null unless the body parses as JSON, its "code" equals "0000" and a
        // "data" object is present. A parse error is printed and also ends in null.
        try {
            object = new JSONObject(response);
            code = object.optString("code");

            if (TextUtils.equals("0000", code)) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // The opt* getters never throw on missing keys: absent ints become 0 and
                    // absent strings become "". A partial data object therefore still yields an
                    // update, with isForce defaulting to 0.
                    int id = data.optInt("id");
                    String type = data.optString("type");
                    String fuction = data.optString("fuction");
                    String versionName = data.optString("versionName");
                    int newNumber = data.optInt("newNumber");
                    String updateTime = data.optString("updateTime");
                    String downloadUrl = data.optString("downloadUrl");
                    int isForce = data.optInt("isForce");
                    update = new AppVersionUpdate();
                    update.id = id;
                    update.type = type;
                    update.fuction = fuction;
                    update.versionName = versionName;
                    update.newNumber = newNumber;
                    update.updateTime = updateTime;
                    update.downloadUrl = downloadUrl;
                    update.isForce = isForce;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return update;
    }

    /**
     * 获取网络设置提示
     */
    public static SpannableStringBuilder getNetworkSetttingHint(String fromParam) {
        // The network hint alternates gray 666666 text with the yellow ffbe48 path words 我的 and
        // 设置. fromParam is inserted unstyled into the first gray sentence.
        int colorGray_666666 = UiUtils.getColor(R.color.c666666);
        int colorYellow_cffbe48 = UiUtils.getColor(R.color.cffbe48);
        SpannableStringBuilder builder = new SpanUtils()
                .append("系统设置了禁止使用运营商网络" + fromParam + "，请前往")
                .setForegroundColor(colorGray_666666)
                .append("我的")
                .setForegroundColor(colorYellow_cffbe48)
                .append("-")
                .setForegroundColor(colorGray_666666)
                .append("设置")
                .setForegroundColor(colorYellow_cffbe48)
                .append("中开启")
                .setForegroundColor(colorGray_666666)
                .create();
        return builder;
    }


    /**
     * 格式化秒杀倒计时时分秒
     */
    public static String getCountDownInfo(long seckillTime) {
        // The argument is a remaining time in seconds. Zero or negative time returns the empty
        // string, and any exception also ends in "".
        String dateTime = "";
        try {
            if (seckillTime <= 0) {
                //秒杀结束
                return dateTime;
            }
            // Under one minute only seconds are shown, so 45 gives "仅剩45秒".
            if (seckillTime < MINUTE_S) {
                //倒计时秒
                long restSecond = seckillTime % MINUTE_S;

                dateTime = "仅剩" + getSecond(restSecond);
            } else if (seckillTime >= MINUTE_S && seckillTime < HOUR_S) {
                //倒计时分
                long restMiniute = seckillTime % MINUTE_S;
                long miniute = (seckillTime - restMiniute) / MINUTE_S;

                dateTime = "仅剩" + getMinute(miniute);
            } else if (seckillTime >= HOUR_S && seckillTime < DAY_S) {
                //小时:分    -     2: 15
                long restHour = seckillTime % HOUR_S;

                // Example for the hour branch: 8100 s gives restHour 900 and hour 2. The remaining
                // 900 s give minute 15, so the text is "仅剩2时15分". A zero minute part is omitted,
                // so 7200 gives "仅剩2时".
                long hour = (seckillTime - restHour) / HOUR_S;
                long seconds = seckillTime - hour * HOUR_S;
                long minute = seconds / MINUTE_S;

                long restSecond = seconds % MINUTE_S;
                dateTime = "仅剩" + getHour(hour) + getMinute(minute);
            } else {
                // At one day or more, the days, the hours inside the last partial day and the
                // minutes are split out. Example: 90061 s gives restDays 3661 and days 1. Within
                // that, restHour 61 gives hour 1 and one minute, so the text is "仅剩1天1时1分".
                long restDays = seckillTime % DAY_S;
                long restHour = restDays % HOUR_S;

                long days = (seckillTime - restDays) / DAY_S;
                long hour = (restDays - restHour) / HOUR_S;
                long restMiniute = restHour / MINUTE_S;
                // Here the hour count is concatenated directly rather than through getHour, so a
                // whole number of days plus minutes still shows "0时".
                dateTime = "仅剩" + getDay(days) + hour + "时" + getMinute(restMiniute);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return "";
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return dateTime;
    }

    public static String getSecond(long second) {
        // A zero or negative value yields "" so the unit disappears from the countdown text.
        // getMinute, getHour and getDay follow the same rule.
        return second > 0 ? second + "秒" : "";
    }

    public static String getMinute(long minute) {
        return minute > 0 ? minute + "分" : "";
    }

    public static String getHour(long hour) {
        return hour > 0 ? hour + "时" : "";
    }

    public static String getDay(long day) {
        return day > 0 ? day + "天" : "";
    }


    /**
     * 隐藏对话框布局蓝色分割线
     */
    public static void hideDialogBlueDivier(Dialog loadingDialog) {
        try {
            // The divider is looked up by the framework's public id name at runtime, because the
            // dialog's title divider has no resource constant in the app.
            Context mContext = loadingDialog.getContext();
            //设置头部分割线背景为透明
            int divierId = mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
            // When the dialog has no such view, findViewById returns null and the next call
            // throws. The catch below only prints it, so the dialog is left unchanged.
            View divider = loadingDialog.findViewById(divierId);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMessageTime(String createTime) {
        // Times on the last three calendar days become 今天, 昨天 or 前天 plus HH:mm. Anything older
        // returns createTime unchanged.
        DateFormat leaveDeteFormat = new SimpleDateFormat("HH:mm");
        long oneDay = 24 * 60 * 60 * 1000;
        //数据的创建时间
        long createMills = TimeUtils.string2Millis(createTime);
        //当前时间
        long nowTime = TimeUtils.getNowMills();

        //一天的起始时刻
        long startTimeOfDay = getStartTimeOfDay(nowTime);
        //---------今天---------//
        //大于等于今天的
        if (createMills >= startTimeOfDay) {
            // The test is against local midnight of today, not against 24 hours before now. A
            // message from 23:59 yesterday therefore shows 昨天23:59 even one minute later.
            return "今天" + TimeUtils.millis2String(createMills, leaveDeteFormat);
        }

        //小于今天 大于前天
        if (createMills <= startTimeOfDay && createMills >= startTimeOfDay - oneDay) {
            // The range runs from the midnight that starts yesterday up to today's midnight. Each
            // day is treated as exactly 24 hours before today's start.
            return "昨天" + TimeUtils.millis2String(createMills, leaveDeteFormat);
        }
        //小于昨天 大于大前天
        if (createMills <= startTimeOfDay - oneDay && createMills >= startTimeOfDay - 2 * oneDay) {
            return "前天" + TimeUtils.millis2String(createMills, leaveDeteFormat);
        }

        return createTime;
    }

    /**
     * 根据当前的时间获取一天的最早时刻
     *
     * @param time 是毫秒
     */
    private static long getStartTimeOfDay(long time) {
        // Calendar.getInstance uses the default time zone and locale, so "start of day" means
        // local midnight for the device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //获取某一天的最早时刻
        long startTimeOfDay = calendar.getTimeInMillis();

        return startTimeOfDay;
    }


    /**
     * 匹配文字里包含的网页链接
     *
     * @param message 需要匹配的文字
     */
    public static SpannableStringBuilder getMatcherMessageUrl(Activity activity, String message) {
        SpannableStringBuilder builder = null;
        try {
            //原始网页链接以&~网页链接&~代替，重新构建文字串
            String reverseMessageUrl = RegexUtils.getReplaceAll(message, "[a-zA-z]+://[^\\s]*", REGEX_URL_REPLACE_FLAG);
            //网页路径链接列表
            List<String> urlWebList = RegexUtils.getMatches("[a-zA-z]+://[^\\s]*", message);
            //单个完整的网页路径链接
            if (urlWebList == null || urlWebList.size() == 0) {
                // With no URL the message is returned as a single unstyled segment.
                builder = new SpanUtils().append(message).create();
                return builder;
            }
            //原始网页链接以&~网页链接&~代替，并转换成网页路径链接组
            List<String> flags = RegexUtils.getMatches(REGEX_URL_REPLACE_FLAG, reverseMessageUrl);
            //源文件的下标
            int mIndex = 0;
            // mIndex is the scan position in the marked text: it always points just past the last
            // marker handled, or 0 before the first.
            SpanUtils spanUtils = new SpanUtils();
            for (int i = 0; i < flags.size(); i++) {
                // Each search starts at mIndex, so the i-th found marker lines up with the i-th
                // URL in urlWebList, which was matched in the same left-to-right order.
                int index = reverseMessageUrl.indexOf(REGEX_URL_REPLACE_FLAG, mIndex);
                if (index != -1) {
                    //有网页链接需要处理
                    if (i == 0) {
                        //如果在首位，在接下来的下标赋值前需要先判断首是否是网页编码
                        if (index != 0) {
                            //不在首位，正常往下走
                            String preMessage = reverseMessageUrl.substring(0, index);
                            // Text before the first marker is added only when the message does not
                            // start with a link.
                            spanUtils.append(preMessage)
                                    .setForegroundColor(UiUtils.getColor(R.color.black));
                            mIndex += index;
                        }
                    } else {
                        //正常文字加入,需要前一个对标记要加一个标记的入口
                        String preMessage = reverseMessageUrl.substring(mIndex, index);
                        spanUtils.append(preMessage)
                                .setForegroundColor(UiUtils.getColor(R.color.black));
                        // This is equivalent to mIndex = index, moving the scan position to the
                        // start of the current marker.
                        mIndex += index - mIndex;
                    }
                    //网页链接加入
                    spanUtils.append(REGEX_URL_REPLACE_FLAG.replaceAll("&~", ""))
                            .setClickSpan(new HyperlinkClickableSpan(activity, urlWebList.get(i)));
                    // The label is visible text bound to a HyperlinkClickableSpan carrying the
                    // real URL. The URL itself never appears in the output.
                    mIndex += REGEX_URL_REPLACE_FLAG.length();
                    //最后一个网页链接，是否需要参与后续字符串加
                    if (i == flags.size() - 1 && mIndex != reverseMessageUrl.length()) {
                        //正常文字加入,需要前一个对标记要加一个标记的入口
                        String preMessage = reverseMessageUrl.substring(mIndex, reverseMessageUrl.length());
                        spanUtils.append(preMessage)
                                .setForegroundColor(UiUtils.getColor(R.color.black));
                        mIndex += reverseMessageUrl.length() - mIndex;
                    }
                }
            }
            builder = spanUtils.create();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, for example when the message already contains the marker literally
            // so that more markers than URLs are found and urlWebList.get(i) throws, the whole
            // message is shown as plain text.
            builder = new SpanUtils().append(message).create();
        }
        return builder;
    }


    /**
     * 匹配文字里包含的网页链接（消息中心--评论详情）
     *
     * @param courseMessageReplyListBean 需要匹配的文字
     */
    public static SpannableStringBuilder getMatcherMessageUrl(Activity activity, CourseMessage.CourseMessageListBean.CourseMessageReplyListBean courseMessageReplyListBean) {
        SpannableStringBuilder builder = null;
        // A null bean yields an empty builder. The name prefix and reply text are only built when
        // data exists.
        if (courseMessageReplyListBean == null) {
            builder = new SpanUtils()
                    .append("")
                    .create();
            return builder;
        }
        //评论回复的正常文字color
        int colorReplyDefault = UiUtils.getColor(R.color.c666666);
        try {
            //原始网页链接以&~网页链接&~代替，重新构建文字串
            String reverseMessageUrl = RegexUtils.getReplaceAll(courseMessageReplyListBean.replyContent, "[a-zA-z]+://[^\\s]*", REGEX_URL_REPLACE_FLAG);
            //网页路径链接列表   --   为空，直接return
            List<String> urlWebList = RegexUtils.getMatches("[a-zA-z]+://[^\\s]*", courseMessageReplyListBean.replyContent);
            //原始网页链接以&~网页链接&~代替，并转换成网页路径链接组
            List<String> flags = RegexUtils.getMatches(REGEX_URL_REPLACE_FLAG, reverseMessageUrl);
            //源文件的下标
            int mIndex = 0;
            // The builder starts with the nickname prefix from getMatcherMessageUrlSpan. All body
            // segments, including link-free content, are appended after it in gray 666666.
            SpanUtils spanUtils = getMatcherMessageUrlSpan(courseMessageReplyListBean);
            if (urlWebList == null || urlWebList.size() == 0) {
                builder = spanUtils
                        .append(courseMessageReplyListBean.replyContent)
                        .setForegroundColor(colorReplyDefault)
                        .create();
                return builder;
            }
            for (int i = 0; i < flags.size(); i++) {
                // Same marker walk as the plain-message overload. The only difference is that text
                // segments use the reply gray instead of black.
                int index = reverseMessageUrl.indexOf(REGEX_URL_REPLACE_FLAG, mIndex);
                if (index != -1) {
                    //有网页链接需要处理
                    if (i == 0) {
                        //如果在首位，在接下来的下标赋值前需要先判断首是否是网页编码
                        if (index != 0) {
                            //不在首位，正常往下走
                            String preMessage = reverseMessageUrl.substring(0, index);
                            spanUtils.append(preMessage)
                                    .setForegroundColor(colorReplyDefault);
                            mIndex += index;
                        }
                    } else {
                        //正常文字加入,需要前一个对标记要加一个标记的入口
                        String preMessage = reverseMessageUrl.substring(mIndex, index);
                        spanUtils.append(preMessage)
                                .setForegroundColor(colorReplyDefault);
                        mIndex += index - mIndex;
                    }
                    //网页链接加入
                    spanUtils.append(REGEX_URL_REPLACE_FLAG.replaceAll("&~", ""))
                            .setClickSpan(new HyperlinkClickableSpan(activity, urlWebList.get(i)));
                    mIndex += REGEX_URL_REPLACE_FLAG.length();
                    //最后一个网页链接，是否需要参与后续字符串加
                    if (i == flags.size() - 1 && mIndex != reverseMessageUrl.length()) {
                        //正常文字加入,需要前一个对标记要加一个标记的入口
                        String preMessage = reverseMessageUrl.substring(mIndex, reverseMessageUrl.length());
                        spanUtils.append(preMessage)
                                .setForegroundColor(colorReplyDefault);
                        mIndex += reverseMessageUrl.length() - mIndex;
                    }
                }
            }
            builder = spanUtils.create();
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback rebuilds the name prefix from scratch, because the builder from the try
            // block may already hold partial segments.
            SpanUtils spanUtils = getMatcherMessageUrlSpan(courseMessageReplyListBean);
            builder = spanUtils
                    .append(courseMessageReplyListBean.replyContent)
                    .setForegroundColor(colorReplyDefault)
                    .create();
        }
        return builder;
    }

    /**
     * 构建评论者&回复者名称color
     */
    private static SpanUtils getMatcherMessageUrlSpan(CourseMessage.CourseMessageListBean.CourseMessageReplyListBean courseMessageReplyListBean) {
        SpanUtils spanUtils = new SpanUtils();
        if (courseMessageReplyListBean != null) {
            // Names are shown in 333333 and the word 回复 in 666666. Nicknames longer than 8
            // characters are cut to 8 plus "...", so "abcdefghij" shows as "abcdefgh...".
            int colorPartReplyerName = UiUtils.getColor(R.color.c333333);
            int colorPartReplyReplyer = UiUtils.getColor(R.color.c666666);
            //是回复时显示“评论者 回复 被回复者”，否则只显示评论者
            if (courseMessageReplyListBean.parentId != 0) {
                //评论者   回复
                spanUtils.append(courseMessageReplyListBean.nickName.length() > 8 ? courseMessageReplyListBean.nickName.substring(0, 8) + "..." : courseMessageReplyListBean.nickName)
                        .setForegroundColor(colorPartReplyerName)
                        .append("回复")
                        .setForegroundColor(colorPartReplyReplyer)
                        .append(courseMessageReplyListBean.parentNickName.length() > 8 ? courseMessageReplyListBean.parentNickName.substring(0, 8) + "..." + ": " : courseMessageReplyListBean.parentNickName + ": ")
                        .setForegroundColor(colorPartReplyerName);
            } else {
                //评论者
                spanUtils.append(courseMessageReplyListBean.nickName.length() > 8 ? courseMessageReplyListBean.nickName.substring(0, 8) + "..." + ": " : courseMessageReplyListBean.nickName + ": ")
                        .setForegroundColor(colorPartReplyerName);
            }
        }
        return spanUtils;
    }

    /**
     * 匹配文字里包含的网页链接（消息中心---回复详情）
     *
     * @param listBean 需要匹配的文字
     */
    public static SpannableStringBuilder getMatcherMessageUrl(Activity activity, CourseMessageDetail.ReplyPageInfoBean.ListBean listBean) {
        SpannableStringBuilder builder = null;
        if (listBean == null) {
            builder = new SpanUtils()
                    .append("")
                    .create();
            return builder;
        }
        // The marker walk is the same as in the other overloads, but text segments get no colour,
        // so they render in the view's own text style.
        try {
            //原始网页链接以&~网页链接&~代替，重新构建文字串
            String reverseMessageUrl = RegexUtils.getReplaceAll(listBean.replyContent, "[a-zA-z]+://[^\\s]*", REGEX_URL_REPLACE_FLAG);
            //网页路径链接列表   --   为空，直接return
            List<String> urlWebList = RegexUtils.getMatches("[a-zA-z]+://[^\\s]*", listBean.replyContent);
            //原始网页链接以&~网页链接&~代替，并转换成网页路径链接组
            List<String> flags = RegexUtils.getMatches(REGEX_URL_REPLACE_FLAG, reverseMessageUrl);
            //源文件的下标
            int mIndex = 0;
            // For replies this prefix is 回复 followed by the parent nickname. Top-level items start
            // with no prefix at all.
            SpanUtils spanUtils = getMatcherMessageUrlSpan(listBean);
            if (urlWebList == null || urlWebList.size() == 0) {
                builder = spanUtils
                        .append(listBean.replyContent)
                        .create();
                return builder;
            }
            for (int i = 0; i < flags.size(); i++) {
                int index = reverseMessageUrl.indexOf(REGEX_URL_REPLACE_FLAG, mIndex);
                if (index != -1) {
                    //有网页链接需要处理
                    if (i == 0) {
                        //如果在首位，在接下来的下标赋值前需要先判断首是否是网页编码
                        if (index != 0) {
                            //不在首位，正常往下走
                            String preMessage = reverseMessageUrl.substring(0, index);
                            spanUtils.append(preMessage);
                            mIndex += index;
                        }
                    } else {
                        //正常文字加入,需要前一个对标记要加一个标记的入口
                        String preMessage = reverseMessageUrl.substring(mIndex, index);
                        spanUtils.append(preMessage);
                        mIndex += index - mIndex;
                    }
                    //网页链接加入
                    spanUtils.append(REGEX_URL_REPLACE_FLAG.replaceAll("&~", ""))
                            .setClickSpan(new HyperlinkClickableSpan(activity, urlWebList.get(i)));
                    mIndex += REGEX_URL_REPLACE_FLAG.length();
                    //最后一个网页链接，是否需要参与后续字符串加
                    if (i == flags.size() - 1 && mIndex != reverseMessageUrl.length()) {
                        //正常文字加入,需要前一个对标记要加一个标记的入口
                        String preMessage = reverseMessageUrl.substring(mIndex, reverseMessageUrl.length());
                        spanUtils.append(preMessage);
                        mIndex += reverseMessageUrl.length() - mIndex;
                    }
                }
            }
            builder = spanUtils.create();
        } catch (Exception e) {
            e.printStackTrace();
            // As in the comment-detail overload, the prefix is rebuilt so the fallback is not
            // mixed with partial segments.
            SpanUtils spanUtils = getMatcherMessageUrlSpan(listBean);
            builder = spanUtils
                    .append(listBean.replyContent)
                    .create();
        }
        return builder;
    }

    /**
     * 构建回复者名称
     */
    private static SpanUtils getMatcherMessageUrlSpan(CourseMessageDetail.ReplyPageInfoBean.ListBean listBean) {
        SpanUtils spanUtils = new SpanUtils();
        if (listBean != null) {
            //是回复，才加"回复"和"："
            if (listBean.parentId != 0) {
                // setBold applies only to the segment appended just before it, so only
                // "parentNickName:" is bold and 回复 stays regular. The parent name is not shortened
                // here.
                spanUtils.append("回复")
                        .append(listBean.parentNickName + ":")
                        .setBold();
            }
        }
        return spanUtils;
    }

    /**
     * 根据catalogueId获取列表index
     */
    public static int[] getIndexByCourseList(int catalogueId, List<MultiItemEntity> list) {
        // Same {row, child} lookup as getIndexByVideoList, but over course-detail parent rows. It
        // returns {-1, -1} when nothing matches or the list is null.
        int[] index = new int[]{-1, -1};
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MultiItemEntity itemEntity = list.get(i);
                if (itemEntity instanceof CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) {
                    CourseDetail.CourseDetailBean.CourseCatalogueParentListBean item = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) itemEntity;
                    List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> children = item.getSubItems();
                    for (int j = 0; j < children.size(); j++) {
                        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child = children.get(j);
                        if (catalogueId == child.courseCatalogueId) {
                            index[0] = i;
                            index[1] = j;
                            return index;
                        }
                    }
                }
            }
        }
        return index;
    }


    public static void sharedSucced(BaseActivity activity) {
        // A null activity skips the request entirely, since the subscription has to be attached to
        // an activity.
        if (activity == null) return;
        // The share-success request is sent and its result ignored: both callbacks are empty.
        BaseEmptySubscriber shareSubscriber = BaseRetrofit.lordenor()
                .shareSucceed()
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String successMsg) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
        // The subscriber is handed to the activity through addDisposable.
        activity.addDisposable(shareSubscriber);
    }

    public static String getCourseLabel(int courseType) {
        String label = "";
        // Types 2 and 4 both map to 视频课程. Any type outside 1–4 gives an empty label.
        if (courseType == 1) {
            label = "音频课程";
        } else if (courseType == 2) {
            label = "视频课程";
        } else if (courseType == 3) {
            label = "线下课程";
        } else if (courseType == 4) {
            label = "视频课程";
        }
        return label;
    }

    /**
     * 学习卡购买成功，提示赠送给好友
     */
    public static void dialogBuyStudyCard(Activity activity, String productName) {
        // The dialog's content is set before XPopup shows it, so the text is in place when the
        // popup appears.
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(activity);
        dialog.setContent(getBuyStudyCardText(productName));
        new XPopup.Builder(activity).asCustom(dialog).show();
    }

    private static SpannableStringBuilder getBuyStudyCardText(String productName) {
        int colorGray_666666 = UiUtils.getColor(R.color.c666666);
        int colorYellow_cffbe48 = UiUtils.getColor(R.color.cffbe48);
        // Only the product name is highlighted in yellow. The surrounding sentence is gray 666666,
        // and the name sits inside square brackets.
        return new SpanUtils()
                .append("恭喜您成功购买 [")
                .setForegroundColor(colorGray_666666)
                .append(productName)
                .setForegroundColor(colorYellow_cffbe48)
                .append("] 的学习卡，立即赠送给好友?")
                .setForegroundColor(colorGray_666666)
                .create();
    }

    public static void getClassInfo(BaseActivity activity, int classId) {
        LogUtils.e("弹窗测试");
        // The class info is fetched by id, and the subscription is registered with the activity at
        // the end of the method.
        BaseSubscriber<ClassInfoBean> classInfoSubscriber = BaseRetrofit.lordenor().getClassInfo(classId)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<ClassInfoBean>() {
                    @Override
                    public void onSuccess(ClassInfoBean data, String successMsg) {
                        LogUtils.e("弹窗测试-id=" + data.id);
                        // The success dialog opens only for an id greater than 0. A result with id
                        // 0 or less shows nothing.
                        if (data.id > 0) {
                            OpenClassSuccessDialog dialog = new OpenClassSuccessDialog(activity, data);
                            new XPopup.Builder(activity).asCustom(dialog).show();
                        }
                    }


                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure is only logged, and no message reaches the user.
                        LogUtils.e("弹窗测试-id=" + throwable);

                    }
                });
        activity.addDisposable(classInfoSubscriber);

    }
}
