package com.lordenor.geilitongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.player.PlayerService;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.common.http.BaseEntity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.server.StubServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that run the app against the stand-in server: one server per test class on
 * 127.0.0.1, pointed at by the app's own setting (the lordenor.server property).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = new StubServer();
        sServer.start();
        System.setProperty("lordenor.server", sServer.url());
    }

    /**
     * What Robolectric leaves to the device: the player service's binder is handed to bindService, as
     * Android does, and every media URL plays as a 60-second track (Robolectric decodes no media).
     */
    @Before
    public void provideDevice() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(null));
    }

    /** The audio player is one per process: stop what a test played, so that the next test's starts idle. */
    @After
    public void stopPlayer() {
        PlayerManager.getInstance().stop();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("lordenor.server");
        sServer.stop();
    }

    /** Runs the main looper, letting background calls answer, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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

    /** Opens the next activity that the given one started, checking its class. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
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

    /** Taps the view (it must be shown) and runs what the tap posts. */
    public static void click(View view) {
        assertNotNull(view);
        assertTrue("not shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric starts each test's clock afresh: a tap kept by AntiShakeUtils from an earlier test would lie in the future. */
    @Before
    public void forgetLastTap() {
        ReflectionHelpers.setStaticField(AntiShakeUtils.class, "sLastViewId", 0);
    }

    /** Taps the view a second later on the clock, as a user does: AntiShakeUtils drops a repeated tap within 800 ms. */
    public static void clickLater(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(view);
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

    /** The row of a list (the nearest RecyclerView above it) that shows the text. */
    public static View row(View root, String text) {
        return row(findText(root, text));
    }

    /**
     * Pulls a list (a BasePullToRefreshView) as a finger does: scrolled to its top, dragged dy pixels down to refresh;
     * scrolled to its end, dragged up (dy < 0) to load more.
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

    /** The list row (the RecyclerView's child) that holds the view. */
    public static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Drags the list up past its end and lets go, as a user asks for the next page. */
    public static void pullUp(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.findViewById(R.id.smart_refresh);
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 40, y - 600, y - 600};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
