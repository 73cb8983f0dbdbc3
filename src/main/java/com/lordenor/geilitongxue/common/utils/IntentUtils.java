/*
 * Builds Intents for the app's own screens and for a few external apps, attaches the extras each
 * target expects under fixed string keys, and launches them from the Activity the caller passes
 * in. Most launches end in the small wrappers at the top. These call startActivity or
 * startActivityForResult and then overridePendingTransition, so the left_in/left_out slide plays;
 * previewLarge uses the fade pair instead. Some entry points, such as courseDetail and
 * voiceCatalogueOrVideoCourse, choose the target screen from numeric type codes, and one entry
 * point turns a single-product order into JSON before opening the order page. The class keeps no
 * state of its own, but startSobotChat reads the stored login user and writes a static colour
 * setting in the chat library before opening its chat window.
 */
package com.lordenor.geilitongxue.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.AreaSelectActivity;
import com.lordenor.geilitongxue.business.course.activity.ChoicenessWorkActivity;
import com.lordenor.geilitongxue.business.course.activity.ChoicenessWorkDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseDownloadActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseIntroduceActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseListActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseMessageActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseMessageDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseSearchActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseWorkActivity;
import com.lordenor.geilitongxue.business.course.activity.CourseWorkResultActivity;
import com.lordenor.geilitongxue.business.course.activity.JyCourseDownloadTaskActivity;
import com.lordenor.geilitongxue.business.course.activity.LastUpdateCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.LoginActivity;
import com.lordenor.geilitongxue.business.course.activity.MyCourseDownloadActivity;
import com.lordenor.geilitongxue.business.course.activity.PasswordLoginActivity;
import com.lordenor.geilitongxue.business.course.activity.PraiseListActivity;
import com.lordenor.geilitongxue.business.course.activity.PreviewLargeActivity;
import com.lordenor.geilitongxue.business.course.activity.PublicBenefitCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.RecommendCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.SemesterCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.TestActivity;
import com.lordenor.geilitongxue.business.course.activity.VerificationCodeActivity;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCatalogueDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.WebViewActivity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.personal.activity.AboutUsActivity;
import com.lordenor.geilitongxue.business.personal.activity.AccountBindActivity;
import com.lordenor.geilitongxue.business.personal.activity.ChangePassWordActivity;
import com.lordenor.geilitongxue.business.personal.activity.ClassInformationActivity;
import com.lordenor.geilitongxue.business.personal.activity.CourseRecordActivity;
import com.lordenor.geilitongxue.business.personal.activity.CustomerSerVicesActivity;
import com.lordenor.geilitongxue.business.personal.activity.HomeWorkDetailActivity;
import com.lordenor.geilitongxue.business.personal.activity.HomeWorkHistoryActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyGroupActivity;
import com.lordenor.geilitongxue.business.personal.activity.MyOrderActivity;
import com.lordenor.geilitongxue.business.personal.activity.NotificationActivity;
import com.lordenor.geilitongxue.business.personal.activity.OldPasswordActivity;
import com.lordenor.geilitongxue.business.personal.activity.PayStatusActivity;
import com.lordenor.geilitongxue.business.personal.activity.PersonInformationActivity;
import com.lordenor.geilitongxue.business.personal.activity.PersonSetNewPasswordActivity;
import com.lordenor.geilitongxue.business.personal.activity.PlaceOrderActivity;
import com.lordenor.geilitongxue.business.personal.activity.SelectCouponActivity;
import com.lordenor.geilitongxue.business.personal.activity.SetNewPasswordActivity;
import com.lordenor.geilitongxue.business.personal.activity.SetNickNameActivityActivity;
import com.lordenor.geilitongxue.business.personal.activity.SettingActivity;
import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.sobot.chat.SobotApi;
import com.sobot.chat.SobotUIConfig;
import com.sobot.chat.api.model.Information;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and the class declares no fields, so nothing here carries over between
 * calls.
 */
public class IntentUtils {
    /**
     * Launches clazz with no extras; passing the Activity itself as the context makes the Intent
     * explicit, and the transition override must follow startActivity directly because Android
     * applies it to the transition just requested.
     */
    public static void startActivity(Activity activity, Class clazz) {
        activity.startActivity(new Intent(activity, clazz));
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Same as the Class overload but for a prepared Intent, which may be implicit; if no app
     * resolves it, startActivity throws ActivityNotFoundException before the animation line runs,
     * which is why wxPage and applicationMarket wrap their calls in try/catch.
     */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Result variant for targets that need no extras; the answer comes back to this activity's
     * onActivityResult with the same requestCode, so the caller must test for that number there.
     */
    public static void startActivityForResult(Activity activity, Class clazz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Private, so only this class can open an Intent with extras for a result; verificationCode,
     * areaSelect and enterIntoJyPayStatus all go through it.
     */
    private static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Reports RESULT_OK with no data and closes the current screen; setResult has to come before
     * finish, because the result is handed back to the opener when the activity finishes.
     */
    private static void setResult(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Same as the one above but passes intent as the result data, which reaches the opener as the
     * data argument of onActivityResult.
     */
    private static void setResult(Activity activity, Intent intent) {
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Uses the fade pair instead of the slide pair; previewLarge is its only caller here, so the
     * image viewer fades in rather than sliding sideways.
     */
    public static void fadeStartActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The int goes under "type"; these key strings are the only link between caller and target, so
     * any reader must use the same spelling and getIntExtra.
     */
    public static void login(Activity activity, int type) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type", type);
        startActivity(activity, intent);
    }

    /**
     * Also pre-fills the phone number and its area code; mobileArea is stored as an int, so
     * reading it with getStringExtra would yield null.
     */
    public static void login(Activity activity, int type, String mobile, int mobileArea) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mobile", mobile);
        intent.putExtra("mobileArea", mobileArea);
        startActivity(activity, intent);
    }

    /**
     * Opens MainActivity without extras; startMainWithCourse opens the same screen with a courseId
     * added.
     */
    public static void main(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(activity, intent);
    }

    public static void test(Activity activity) {
        Intent intent = new Intent(activity, TestActivity.class);
        startActivity(activity, intent);
    }

    /**
     * Opens the Sobot customer chat for the logged-in user; when StorageUtils returns no user, the
     * method returns without any visible effect.
     */
    public static void startSobotChat(Activity activity) {
        Login.LordenorUserBean loginUserInfo = StorageUtils.getLoginUserInfo();
        if (loginUserInfo != null) {
            // The Information object carries the user's number, nickname and picture, so the chat
            // session is tied to that account.
            Information info = new Information();
            info.setUid(loginUserInfo.laiaiNumber);
            info.setUname(loginUserInfo.nickName);
            info.setFace(loginUserInfo.userPic);
            info.setAppkey("YOUR_SOBOT_APPKEY");//智齿）平台的ID，每个企业都会有一个，appkey标识app的，相应的参数都是会根据这个来的
            info.setSkillSetId("YOUR_SOBOT_SKILL_SET_ID");//智齿）
            // The title colour is a static field of SobotUIConfig, so it stays set for every later
            // chat window in the process; it is assigned before startSobotChat so that this window
            // already uses it.
            SobotUIConfig.sobot_titleBgColor=R.color.cffbe48;
            // The library starts its own screen here, so the slide animation from the wrappers is
            // not applied.
            SobotApi.startSobotChat(activity, info);//跳转客户对话窗体
        }
    }

    public static void reviseHead(Activity activity) {
        startActivity(activity, PersonInformationActivity.class);
    }

    public static void setting(Activity activity) {
        startActivity(activity, SettingActivity.class);
    }

    /**
     * Both ids travel as ints and must be read with getIntExtra under "productId" and "courseId".
     */
    public static void courseDownload(Activity activity, int productId, int courseId) {
        Intent intent = new Intent(activity, CourseDownloadActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("courseId", courseId);
        startActivity(activity, intent);
    }

    public static void myCourseDownload(Activity activity) {
        Intent intent = new Intent(activity, MyCourseDownloadActivity.class);
        startActivity(activity, intent);
    }

    /**
     * Uses the same "courseId" key as courseDownload, but sends a "type" code in place of
     * productId.
     */
    public static void courseDownloadTask(Activity activity, int type, int courseId) {
        Intent intent = new Intent(activity, JyCourseDownloadTaskActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("courseId", courseId);
        startActivity(activity, intent);
    }

    /**
     * The target gets an int "type" and a String "content"; the caller's type value decides how
     * the target treats content.
     */
    public static void setNickName(Activity activity, int type, String content) {
        Intent intent = new Intent(activity, SetNickNameActivityActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        startActivity(activity, intent);
    }

    public static void accountBind (Activity activity) {
        Intent intent = new Intent(activity, AccountBindActivity.class);
        startActivity(activity, intent);
    }

    public static void oldPassWord (Activity activity) {
        Intent intent = new Intent(activity, OldPasswordActivity.class);
        startActivity(activity, intent);
    }

    public static void changePassword(Activity activity) {
        Intent intent = new Intent(activity, ChangePassWordActivity.class);
        startActivity(activity, intent);
    }

    /**
     * millisInFuture is put as a long, so the verification screen must read it with getLongExtra,
     * because an int read of that key returns the default; the result comes back under requestCode
     * through the private wrapper.
     */
    public static void verificationCode(Activity activity, int type, long millisInFuture, int mobileArea, String mobile, int requestCode) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("millisInFuture", millisInFuture);
        intent.putExtra("mobileArea", mobileArea);
        intent.putExtra("mobile", mobile);

        startActivityForResult(activity, intent, requestCode);
    }

    /**
     * The chosen area comes back to the caller's onActivityResult under requestCode; nothing is
     * sent to the screen.
     */
    public static void areaSelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AreaSelectActivity.class);
        startActivityForResult(activity, intent, requestCode);
    }

    /**
     * Sends the phone number and area code, so this screen can start pre-filled like the
     * four-argument login.
     */
    public static void passwordLogin(Activity activity, String mobile, int mobileArea) {
        Intent intent = new Intent(activity, PasswordLoginActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("mobileArea", mobileArea);
        startActivity(activity, intent);
    }

    /**
     * The verification code obtained earlier travels with the number; personSetNewPassword sends
     * the same two extras to a different screen.
     */
    public static void setNewPassword(Activity activity, String mobile, String verifyCode) {
        Intent intent = new Intent(activity, SetNewPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(activity, intent);
    }

    public static void personSetNewPassword(Activity activity, String mobile, String verifyCode) {
        Intent intent = new Intent(activity, PersonSetNewPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(activity, intent);
    }

    /**
     * This variant puts only "type"; the overload below adds productCategoryId and name, so a
     * reader must allow those keys to be missing, in which case getIntExtra returns its default.
     */
    public static void recommendCourse(Activity activity, int type) {
        Intent intent = new Intent(activity, RecommendCourseActivity.class);
        intent.putExtra("type", type);
        startActivity(activity, intent);
    }

    public static void recommendCourse(Activity activity, int type, int productCategoryId, String name) {
        Intent intent = new Intent(activity, RecommendCourseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("productCategoryId", productCategoryId);
        intent.putExtra("name", name);
        startActivity(activity, intent);
    }

    /**
     * Chooses the screen from productType: 1 opens the semester page, 2 hands off to the
     * four-argument courseDetail, and any other value opens nothing. For example, productType 2,
     * courseType 1, productId 7 and courseId 30 end in VoiceCourseDetailActivity with productId 7
     * and courseId 30.
     */
    public static void courseDetail(Activity activity, int productType, int courseType, int productId, int courseId) {
        if (productType == 1) {//学期课
            // Only productId is sent on this path; courseType and courseId are dropped.
            semesterCourse(activity, productId);
        }else if (productType == 2) {
            courseDetail(activity, courseType, productId, courseId);
        }
    }

    public static void semesterCourse(Activity activity, int productId) {
        Intent intent = new Intent(activity, SemesterCourseActivity.class);
        intent.putExtra("productId", productId);
        startActivity(activity, intent);
    }

    /**
     * Maps courseType to a detail page: 1 opens the voice page, 2 and 4 both open the video page
     * in INTENT_TYPE_PRODUCT mode, and 3 or any other value opens nothing.
     */
    public static void courseDetail(Activity activity, int courseType, int productId, int courseId) {
        if (courseType == 1) {//语音课
            voiceCourseDetailActivity(activity, productId, courseId);
        }else if (courseType == 2) {//视频课
            videoCourseDetail(activity, productId, courseId);
        }else if (courseType == 3) {
            // no page is opened for this type
        }else if (courseType == 4) {
            videoCourseDetail(activity, productId, courseId);
        }
    }

    /**
     * Targets a single catalogue entry: type 1 opens the voice catalogue page with
     * courseCatalogueId alone, dropping productId and courseId, while 2 and 4 open the video page
     * in catalogue mode; 3 and other values open nothing.
     */
    public static void voiceCatalogueOrVideoCourse(Activity activity, int courseType, int productId, int courseId, int courseCatalogueId) {
        if (courseType == 1) {//语音课
            voiceCatalogueDetail(activity, courseCatalogueId);
        }else if (courseType == 2 || courseType == 4) {//视频课
            videoCourseDetail(activity, productId, courseId, courseCatalogueId);
        }
    }

    /**
     * Opens the voice detail page with both ids; courseDetail reaches it when courseType is 1.
     */
    public static void voiceCourseDetailActivity(Activity activity, int productId, int courseId) {
        Intent intent = new Intent(activity, VoiceCourseDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("courseId", courseId);
        startActivity(activity, intent);
    }

    /**
     * The three overloads of this name open the same page and differ only in the intent_type
     * constant and in how many extras follow.
     */
    public static void videoCourseDetail(Activity activity, int productId, int courseId) {
        Intent intent = new Intent(activity, VideoCourseDetailActivity.class);
        // intent_type tells the video page which set of extras follows: product and course only,
        // with courseCatalogueId, or with the child bean as well.
        intent.putExtra("intent_type", VideoCourseDetailActivity.INTENT_TYPE_PRODUCT);
        intent.putExtra("productId", productId);
        intent.putExtra("courseId", courseId);
        startActivity(activity, intent);
    }

    /**
     * Adds courseCatalogueId and marks the Intent INTENT_TYPE_CATALOGUE, so the page knows that
     * this extra is present.
     */
    public static void videoCourseDetail(Activity activity, int productId, int courseId, int courseCatalogueId) {
        Intent intent = new Intent(activity, VideoCourseDetailActivity.class);
        intent.putExtra("intent_type", VideoCourseDetailActivity.INTENT_TYPE_CATALOGUE);
        intent.putExtra("productId", productId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseCatalogueId", courseCatalogueId);
        startActivity(activity, intent);
    }

    /**
     * Adds the catalogue child bean itself under "childrenListBean" with INTENT_TYPE_CACHE, so the
     * page receives that entry's data in the Intent along with its ids.
     */
    public static void videoCourseDetail(Activity activity, int productId, int courseId, int courseCatalogueId,CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean) {
        Intent intent = new Intent(activity, VideoCourseDetailActivity.class);
        intent.putExtra("intent_type", VideoCourseDetailActivity.INTENT_TYPE_CACHE);
        intent.putExtra("productId", productId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseCatalogueId", courseCatalogueId);
        intent.putExtra("childrenListBean", childrenListBean);
        startActivity(activity, intent);
    }

    /**
     * Each of title, url and data goes under its own key; a null argument becomes a null extra,
     * and getStringExtra then returns null.
     */
    public static void webView(Activity activity, String title, String url, String data) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("data", data);
        startActivity(activity, intent);
    }

    public static void customerSerVices (Activity activity) {
        Intent intent = new Intent(activity, CustomerSerVicesActivity.class);
        startActivity(activity, intent);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed; for example, "4001234567" becomes the URI tel:4001234567.
     */
    public static void phonePage(Activity activity, String urlString) {
        Intent intent = new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:" + urlString));
        // FLAG_ACTIVITY_NEW_TASK has the dialer started in a task of its own rather than on this
        // app's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity, intent);
    }

    /**
     * Opens another app at its entry screen through an explicit component; the inner braces only
     * scope the local variables.
     */
    public static void wxPage(Activity activity) {
        {
            // ACTION_MAIN with CATEGORY_LAUNCHER and a fixed ComponentName is the same request a
            // home screen sends, so the app opens at its launcher screen.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            // If that package is not installed, startActivity throws ActivityNotFoundException;
            // the catch prints it and the method returns normally, and the animation override is
            // skipped because the throw comes before it.
            try {
                startActivity(activity, intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void aboutUs(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        startActivity(activity, intent);
    }

    public static void applicationMarket(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + "com.tencent.mm");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // A device with no handler for market URIs throws ActivityNotFoundException, which is
        // printed here instead of reaching the caller.
        try {
            startActivity(activity, goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the course id.
     */
    public static void courseMessage(Activity activity, int courseId) {
        Intent intent = new Intent(activity, CourseMessageActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(activity,intent);
    }

    /**
     * position is stored as given next to courseMessageId, so it means whatever list index the
     * caller used.
     */
    public static void courseMessageDetail(Activity activity, int position, int courseMessageId) {
        Intent intent = new Intent(activity, CourseMessageDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("courseMessageId", courseMessageId);
        startActivity(activity,intent);
    }

    public static void praiseList(Activity activity, int courseMessageId) {
        Intent intent = new Intent(activity, PraiseListActivity.class);
        intent.putExtra("courseMessageId", courseMessageId);
        startActivity(activity,intent);
    }

    /**
     * Seven values form the result page's whole input, and none is checked here, so a null string
     * arrives as a null extra and score must be read with getIntExtra.
     */
    public static void courseWorkResult(Activity activity, String courseName, String catalogueName, int score, int courseCatalogueId, int productId, String comment) {
        Intent intent = new Intent(activity, CourseWorkResultActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("catalogueName", catalogueName);
        intent.putExtra("score", score);
        intent.putExtra("courseCatalogueId", courseCatalogueId);
        intent.putExtra("productId", productId);
        intent.putExtra("comment", comment);
        startActivity(activity,intent);
    }

    /**
     * Sends productType as well as productId, unlike courseWorkResult, which sends productId
     * without productType.
     */
    public static void courseWork(Activity activity, String courseName, String catalogueName,int courseCatalogueId, int productType, int productId) {
        Intent intent = new Intent(activity, CourseWorkActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("catalogueName", catalogueName);
        intent.putExtra("courseCatalogueId", courseCatalogueId);
        intent.putExtra("productType", productType);
        intent.putExtra("productId", productId);
        startActivity(activity,intent);
    }

    /**
     * Sends the category's display name together with its id.
     */
    public static void courseList(Activity activity, String categoryName, int productCategoryId) {
        Intent intent = new Intent(activity, CourseListActivity.class);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("productCategoryId", productCategoryId);
        startActivity(activity,intent);
    }

    public static void homeWorkHistory(Activity activity) {
        Intent intent = new Intent(activity, HomeWorkHistoryActivity.class);
        startActivity(activity,intent);
    }

    /**
     * Identifies the homework by courseCatalogueId plus productId, the same pair that
     * courseWorkResult sends.
     */
    public static void homeWorkDetail(Activity activity, int courseCatalogueId, int productId) {
        Intent intent = new Intent(activity, HomeWorkDetailActivity.class);
        intent.putExtra("courseCatalogueId", courseCatalogueId);
        intent.putExtra("productId", productId);
        startActivity(activity,intent);
    }

    public static void courseRecord(Activity activity) {
        Intent intent = new Intent(activity, CourseRecordActivity.class);
        startActivity(activity,intent);
    }

    /**
     * Needs only the catalogue id; it is reached directly or through voiceCatalogueOrVideoCourse
     * when courseType is 1.
     */
    public static void voiceCatalogueDetail(Activity activity, int courseCatalogueId) {
        Intent intent = new Intent(activity, VoiceCatalogueDetailActivity.class);
        intent.putExtra("courseCatalogueId", courseCatalogueId);
        startActivity(activity,intent);
    }

    /**
     * Passes the course and lecturer text as ready strings rather than ids.
     */
    public static void courseIntroduce(Activity activity, String courseName, String headPortrait, String lecturerName, String lecturerIntroduction, String courseIntroduction) {
        Intent intent = new Intent(activity, CourseIntroduceActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("headPortrait", headPortrait);
        intent.putExtra("lecturerName", lecturerName);
        intent.putExtra("lecturerIntroduction", lecturerIntroduction);
        intent.putExtra("courseIntroduction", courseIntroduction);
        startActivity(activity,intent);
    }

    public static void publicBenefitCourse(Activity activity) {
        Intent intent = new Intent(activity, PublicBenefitCourseActivity.class);
        startActivity(activity,intent);
    }

    /**
     * The URL list goes in as a String[] extra, read back with getStringArrayExtra, with
     * currentUrl under its own key; this is the one caller of fadeStartActivity.
     */
    public static void previewLarge(Activity activity, String[] imageUrls, String currentUrl, String courseName, String catalogueName) {
        Intent intent = new Intent(activity, PreviewLargeActivity.class);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("currentUrl", currentUrl);
        intent.putExtra("courseName", courseName);
        intent.putExtra("catalogueName", catalogueName);
        fadeStartActivity(activity, intent);
    }

    public static void enterMyOrder(Activity activity) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        startActivity(activity,intent);
    }

    public static void courseSearch(Activity activity) {
        Intent intent = new Intent(activity, CourseSearchActivity.class);
        startActivity(activity,intent);
    }

    /**
     * Builds the order for one product: buyProductVoList holds a single entry with quantity 1 and
     * isMainCourse true, next to orderType. For productId 12 and orderType 1, "orderInfo" holds
     * {"buyProductVoList":[{"productId":12,"quantity":1,"isMainCourse":true}],"orderType":1}.
     */
    public static void enterIntoPlaceOrder(Activity activity, int type, int productId, int orderType) {
        Intent intent = new Intent(activity, PlaceOrderActivity.class);
        intent.putExtra("type", type);
        try {
            JSONObject orderJsonObj = new JSONObject();
            JSONArray productJsonArray = new JSONArray();
            JSONObject productJsonObj = new JSONObject();
            //只买一条
            productJsonObj.put("productId", productId);
            productJsonObj.put("quantity", 1);
            productJsonObj.put("isMainCourse", true);
            productJsonArray.put(productJsonObj);

            orderJsonObj.put("buyProductVoList", productJsonArray);
            orderJsonObj.put("orderType", orderType);

            intent.putExtra("orderInfo", orderJsonObj.toString());
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the order page opens whether or not the JSON step succeeded.
        startActivity(activity, intent);
    }

    /**
     * Second entry to the same page, for an existing order: it sends orderNo, isOldOrder and the
     * detail bean instead of the JSON string, so the page receives different keys depending on
     * which overload opened it.
     */
    public static void enterIntoPlaceOrder(Activity activity, String orderNo, int type, boolean isOldOrder, OrderDetailBean data) {
        Intent intent = new Intent(activity, PlaceOrderActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isOldOrder", isOldOrder);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("data", data);
        startActivity(activity, intent);
    }

    public static void enterIntoJySelectCoupon(Activity activity, List<OrderInfoBean.UserCouponVoListBean> data, String couponId) {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        // The cast selects the Serializable putExtra overload; it compiles for any List, but
        // throws ClassCastException at run time unless the actual list class is serializable, such
        // as ArrayList.
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("couponId", couponId);
        startActivity(activity, intent);
    }

    /**
     * The keys mix styles ("pay_status" and "payment_amount" beside "orderNo"), so readers must
     * use the exact strings; paymentAmount is a double and must be read with getDoubleExtra.
     */
    public static void enterIntoJyPayStatus(Activity activity, int payStatus, double paymentAmount, String orderNo, String charge, String orderCreateTime, int type) {
        Intent intent = new Intent(activity, PayStatusActivity.class);
        intent.putExtra("pay_status", payStatus);
        intent.putExtra("payment_amount", paymentAmount);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("charge", charge);
        intent.putExtra("orderCreateTime", orderCreateTime);
        intent.putExtra("type", type);
        // The request code 501 is fixed, so the opener's onActivityResult must test for 501 to see
        // what the pay status page returns.
        startActivityForResult(activity, intent, 501);
    }

    public static void notifiCation(Activity activity) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        startActivity(activity, intent);
    }

    public static void myGroup(Activity activity) {
        Intent intent = new Intent(activity, MyGroupActivity.class);
        startActivity(activity, intent);
    }

    public static void lastUpdateCourse(Activity activity) {
        // Uses the Class overload because this screen needs no extras.
        startActivity(activity, LastUpdateCourseActivity.class);
    }

    /**
     * Passes the five class details through as strings, including the QR code value and weixinId.
     */
    public static void classInformation(Activity activity, String classesName, String studentId, String qrCode, String weixinId, String description) {
        Intent intent = new Intent(activity, ClassInformationActivity.class);
        intent.putExtra("classesName", classesName);
        intent.putExtra("studentId", studentId);
        intent.putExtra("qrCode", qrCode);
        intent.putExtra("weixinId", weixinId);
        intent.putExtra("description", description);
        startActivity(activity, intent);
    }

    /**
     * Sends productId, courseId and productType; courseWork sends a similar product pair.
     */
    public static void choicenessWork(Activity activity, int productId,int courseId, int productType) {
        Intent intent = new Intent(activity, ChoicenessWorkActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("productType", productType);
        startActivity(activity, intent);
    }

    /**
     * Identifies the work by courseId together with userTaskId.
     */
    public static void choicenessWorkDetail(Activity activity, int courseId, int userTaskId) {
        Intent intent = new Intent(activity, ChoicenessWorkDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("userTaskId", userTaskId);
        startActivity(activity, intent);
    }

    /**
     * Opens the same target as main(), with courseId as the only extra; no flags are set, so
     * MainActivity's normal launch rules decide whether a new instance appears.
     */
    public static void startMainWithCourse(Activity activity, int courseId) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(activity, intent);
    }
}
