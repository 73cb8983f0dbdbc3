package com.lordenor.geilitongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.util.SPUtils;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.SemesterCourseActivity;
import com.lordenor.geilitongxue.business.course.activity.SplashActivity;
import com.lordenor.geilitongxue.business.course.activity.VerificationCodeActivity;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCatalogueDetailActivity;
import com.lordenor.geilitongxue.business.course.activity.VoiceCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean;
import com.lordenor.geilitongxue.business.course.bean.CourseMessage.CourseMessageListBean;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.player.PlayerService;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.course.widget.VerificationCodeView;
import com.lordenor.geilitongxue.business.personal.PersonalFragment;
import com.lordenor.geilitongxue.business.personal.activity.PlaceOrderActivity;
import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.lordenor.geilitongxue.server.StubServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Base of the tests that run the app against the stand-in server: one server per test class on
 * 127.0.0.1, pointed at by the app's own setting (the lordenor.server property). A phone's screen,
 * unless a class needs another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppTestCase {
    protected static StubServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = new StubServer();
        sServer.start();
        System.setProperty("lordenor.server", sServer.url());
    }

    /**
     * Each test starts as a fresh install would. Robolectric gives it a new application, clock and
     * preference files, but the JVM keeps the statics of the app and its libraries: utilcode's SPUtils
     * would go on serving the preferences of the first test that read them, EventBus would call the
     * screens of earlier tests, AntiShakeUtils would hold a tap from an earlier clock, and the video
     * manager the video of an earlier screen. Then the device, set up for tests: animations are off
     * (Robolectric runs an animation to its end within one idle by moving its clock, so one started by a
     * late server answer would move playback and timers on by its length); a drawn frame moves the clock on
     * 1 ms, not Robolectric's 15 (the frames of lists and images that come in while a chapter plays would
     * otherwise move it on by seconds on a loaded machine); the player service's binder is handed to
     * bindService, as Android does; every media URL plays as a 60-second track (Robolectric decodes no media).
     */
    @Before
    public void freshInstall() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(AntiShakeUtils.class, "sLastViewId", 0);
        ReflectionHelpers.setStaticField(GSYVideoManager.class, "sInstance", null);
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(null));
    }

    /** The audio player is one per process: the next test gets a new one (test classes may hold it before @Before runs). */
    @After
    public void newPlayer() throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(Class.forName(PlayerManager.class.getName() + "$SingletonHolder"), "sInstance",
                ReflectionHelpers.callConstructor(PlayerManager.class));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("lordenor.server");
        sServer.stop();
    }

    /** Runs the main looper, letting background calls answer, until the condition holds (30 s at most: a loaded machine may be slow). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the milliseconds pass on the app's clock (Robolectric's), running what falls due: playback, timers, delays. */
    public static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Logs the number in with an SMS code through the app's API and stores the login as the app does. */
    public static Login login(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("useType", "1");
        params.put("mobile", mobile);
        params.put("mobileArea", "86");
        assertEquals("0000", BaseRetrofit.lordenor().getVerifyCode(params).blockingFirst().code);
        params.remove("useType");
        params.put("verifyCode", sServer.smsCode(mobile));
        BaseEntity<Login> entity = BaseRetrofit.lordenor().userLoginByMobile(params).blockingFirst();
        Login login = entity.data;
        StorageUtils.putLordeNorToken(login.token);
        StorageUtils.setLoginUserInfo(login.lordenorUser);
        return login;
    }

    /** Creates and shows the activity of the intent, as the system does after a startActivity. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the activity and waits until it shows the text (its data came). */
    public static <T extends Activity> T open(Class<T> type, Intent intent, String shown) {
        T activity = open(type, intent);
        waitUntil(() -> findText(activity.getWindow().getDecorView(), shown) != null);
        return activity;
    }

    /** Waits for the next activity that the given one starts (it is not opened) and checks its class. */
    public static Intent started(Activity from, Class<?> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the activity's next start for a result, checks its class and takes it. */
    public static IntentForResult startedForResult(Activity from, Class<?> type) {
        waitUntil(() -> {
            IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            return next != null && type.getName().equals(next.intent.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Opens the next activity that the given one starts, checking its class. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** Starts the app from its launcher: the splash screen stores the agreement and the homework rule it fetches, then starts the next screen. */
    public static SplashActivity launch() {
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        waitUntil(() -> !UnStorageUtils.getUserProtocol().isEmpty() && !UnStorageUtils.getCourseWorkRule().isEmpty());
        play(1500);
        return splash;
    }

    /** The view of the main screen's tab (a fragment of the type). */
    public static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An audio course's detail screen as a course card opens it, once it shows the text. */
    public static VoiceCourseDetailActivity voiceCourse(int productId, int courseId, String shown) {
        return open(VoiceCourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoiceCourseDetailActivity.class)
                .putExtra("productId", productId).putExtra("courseId", courseId), shown);
    }

    /**
     * A chapter's audio screen as the course screen opens it, once the chapter plays and the screen shows its page
     * and chapters: no answer of the server is still to come when a test moves the clock on.
     */
    public static VoiceCatalogueDetailActivity listen(int courseCatalogueId) {
        VoiceCatalogueDetailActivity activity = open(VoiceCatalogueDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VoiceCatalogueDetailActivity.class).putExtra("courseCatalogueId", courseCatalogueId));
        PlayerManager player = PlayerManager.getInstance();
        WebView web = activity.findViewById(R.id.webview);
        ViewGroup chapters = activity.findViewById(R.id.rv_chapter);
        waitUntil(() -> player.isPlay() && player.getPlayChapter().courseCatalogueId == courseCatalogueId
                && shadowOf(web).getLastLoadDataWithBaseURL() != null && chapters.getChildCount() > 0);
        return activity;
    }

    /** The intent of IntentUtils.videoCourseDetail: from the course's card, or from a chapter if one is given. */
    public static Intent videoIntent(int productId, int courseId, int chapterId) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class).putExtra("intent_type", chapterId < 0
                ? VideoCourseDetailActivity.INTENT_TYPE_PRODUCT : VideoCourseDetailActivity.INTENT_TYPE_CATALOGUE)
                .putExtra("productId", productId).putExtra("courseId", courseId).putExtra("courseCatalogueId", chapterId);
    }

    /** A video course's screen opened by videoIntent, once it shows the text. */
    public static VideoCourseDetailActivity videoCourse(int productId, int courseId, int chapterId, String shown) {
        return open(VideoCourseDetailActivity.class, videoIntent(productId, courseId, chapterId), shown);
    }

    /** The semester product's screen (product 1) as its cards open it, once it shows its courses. */
    public static SemesterCourseActivity openSemester() {
        return open(SemesterCourseActivity.class, new Intent().putExtra("productId", 1), "英文绘本精读");
    }

    /** The order screen, once it shows the price to pay. */
    public static PlaceOrderActivity filled(PlaceOrderActivity order) {
        waitUntil(() -> text(order, R.id.apo_bottom_price_tv).startsWith("¥"));
        return order;
    }

    /** The main screen's personal tab, shown. */
    public static View personalTab(MainActivity main) {
        click(main.findViewById(R.id.ll_tab_personal));
        return tab(main, PersonalFragment.class);
    }

    /** Each chapter's recording is as long as its playTime, as the device finds it. */
    public static void chapterMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (CourseCatalogueChildrenListBean c : PlayerManager.getInstance().getPlayList()) {
                if (DataSource.toDataSource(c.playAddress).equals(source)) {
                    return new ShadowMediaPlayer.MediaInfo(c.playTime * 1000, 0);
                }
            }
            return null;
        });
    }

    /** Picks a platform on the share board and returns the intent started for the share's result. */
    public static Intent shareTo(Activity activity, int platform) {
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        shadowOf(board).clickOnItem(platform);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a view of its own). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /** The first shown view under root (depth first) that is a TextView whose text contains the given text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types the text into the field with the id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the digits into the code screen's boxes. */
    public static void enterCode(VerificationCodeActivity code, String digits) {
        ((VerificationCodeView) code.findViewById(R.id.verification_view)).setVerificationCode(digits);
    }

    /** The text on the clipboard. */
    public static String clip() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the view (it must be shown) and runs what the tap posts. */
    public static void click(View view) {
        assertNotNull(view);
        assertTrue("not shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view a second later on the clock, as a user does: AntiShakeUtils drops a repeated tap within 800 ms. */
    public static void clickLater(View view) {
        play(1000);
        click(view);
    }

    /** Waits for the dialog that shows the text and taps its 确定 (tv_confirm). */
    public static void confirm(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        click(near(activity.getWindow().getDecorView(), text, R.id.tv_confirm));
    }

    /** The view with this id nearest to the shown text: in its row of a list, in its dialog. */
    public static <T extends View> T near(View root, String text, int id) {
        View view = findText(root, text);
        while (view != null && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        assertNotNull(text, view);
        return view.findViewById(id);
    }

    /** The row of a list (the nearest RecyclerView above it) that shows the text. */
    public static View row(View root, String text) {
        return row(findText(root, text));
    }

    /** The row of the screen's list (its recycler_view) that shows the text. */
    public static View row(Activity activity, String text) {
        return item(activity.findViewById(R.id.recycler_view), text);
    }

    /** The item of the list (its direct child, whatever lists that nests) that shows the text. */
    public static View item(View list, String text) {
        View view = findText(list, text);
        assertNotNull(text, view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    public static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row of a course's chapter or group list (rl_root, rl_item) whose name is exactly the given one. */
    public static View chapterRow(View root, String name) {
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.getId() == R.id.rl_root || view.getId() == R.id.rl_item) {
                    return view;
                }
            }
        }
        View row = null;
        for (int i = 0; root instanceof ViewGroup && row == null && i < ((ViewGroup) root).getChildCount(); i++) {
            row = chapterRow(((ViewGroup) root).getChildAt(i), name);
        }
        return row;
    }

    /** The view with the id in the latest popup window. */
    public static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Pulls a list (a BasePullToRefreshView, or the SmartRefreshLayout around a recycler_view) as a finger does:
     * scrolled to its top, dragged dy pixels down to refresh; scrolled to its end, dragged up (dy < 0) to load more.
     */
    public static void pull(View view, int dy) {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, x, y + dy * Math.min(i, 10) / 10f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes a connection of the type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE) the active one; -1 for none. */
    public static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** On Wi-Fi, the user having let the app use the storage (what caching and the video player ask for). */
    public static void wifiAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Runs the started services of the type, as Android would (Robolectric runs none), dropping the others; returns the last one's intent. */
    public static Intent runServices(Class<? extends Service> type) {
        Intent intent, last = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
                last = intent;
            }
        }
        return last;
    }

    /** Places an unpaid order for one product through the app's API (its cart, then the order) and returns its number. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String placeOrder(int productId, int orderType, String couponNo) {
        Map<String, Object> product = new HashMap<>();
        product.put("productId", productId);
        product.put("quantity", 1);
        Map<String, Object> body = new HashMap<>();
        body.put("buyProductVoList", Collections.singletonList(product));
        body.put("orderType", orderType);
        Map<String, String> params = (Map) body;
        BaseRetrofit.lordenor().getOrderInfo(params).blockingFirst();
        body.put("couponNo", couponNo);
        return BaseRetrofit.lordenor().coursePlaceOrder(params).blockingFirst().data.orderNo;
    }

    /** Buys the product through the app's order API and has the stand-in server confirm the payment. */
    public static void buy(int productId) {
        sServer.confirmPayment(placeOrder(productId, 1, null));
    }

    /** The order's status as the server has it (2: cancelled). */
    public static int orderStatus(String orderNo) {
        return BaseRetrofit.lordenor().getOrderDetail(Collections.singletonMap("orderNo", orderNo)).blockingFirst().data.orderInfo.orderStatus;
    }

    /** The number of the user's orders, as the order list's API counts them. */
    public static int orders() {
        return BaseRetrofit.lordenor().getUserOrderList(Collections.singletonMap("orderStatus", "-1"), 1, 10).blockingFirst().data.total;
    }

    /** Records listening to the chapter, as the player's progress upload does: the percent reached and the seconds listened. */
    public static void listened(int chapterId, int percent, int seconds) {
        Map<String, Integer> params = new HashMap<>();
        params.put("courseCatalogueId", chapterId);
        params.put("percent", percent);
        params.put("thisListenTime", seconds);
        params.put("lastTime", seconds);
        assertEquals("0000", BaseRetrofit.lordenor().catalogueListenSave(params).blockingFirst().code);
    }

    /** The user's messages as the server keeps them, newest first. */
    public static List<Notification.MessageNotificationListBean> messages() {
        return BaseRetrofit.lordenor().getMessageList(1, 20, 1).blockingFirst().data.messageNotificationList;
    }

    /** The finished downloads, as the app's DownloadManager lists them. */
    public static List<DownloadEntity> complete() {
        List<DownloadEntity> entities = DownloadManager.getAllCompleteTask(RuntimeEnvironment.getApplication());
        return entities == null ? new ArrayList<>() : entities;
    }

    /** The download record of the server's media file, or null. */
    public static DownloadEntity download(String media) {
        return DownloadManager.getDownloadEntity(RuntimeEnvironment.getApplication(), sServer.url() + "media/" + media);
    }

    /** The course's comments as the server has them, newest first. */
    public static List<CourseMessageListBean> comments(int courseId) {
        return BaseRetrofit.lordenor().courseMessageList(1, 100, courseId).blockingFirst().data.courseMessageList;
    }

    /** Posts a comment on the course through the API as the stored user and returns its id. */
    public static int post(int courseId, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("message", message);
        params.put("source", "2");
        assertEquals("0000", BaseRetrofit.lordenor().courseMessage(params).blockingFirst().code);
        return comments(courseId).stream().filter(c -> c.message.equals(message)).findFirst().get().courseMessageId;
    }

    /** Replies to the comment through the API as the stored user. */
    public static void reply(int courseMessageId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("courseMessageId", String.valueOf(courseMessageId));
        params.put("parentId", "0");
        params.put("replyContent", content);
        assertEquals("0000", BaseRetrofit.lordenor().courseMessageReply(params).blockingFirst().code);
    }
}
