/*
 * Drives the app from its launcher through the splash screen to Main against the stub server, then
 * checks what Main's start leaves behind: stored agreement and rule, registered receivers, a bound
 * service, the push alias and the tab pager. It also covers the update prompt and the forced
 * re-login. Each test logs in through the API first, so Main starts as a signed-in user. A test
 * may call main() several times; each call runs the whole start-up again in a new Main.
 */
package com.lordenor.geilitongxue.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.LoginActivity;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.receiver.NetworkChangeReceiver;
import com.lordenor.geilitongxue.business.course.receiver.ScreenStatusReceiver;
import com.lordenor.geilitongxue.business.course.service.TokenInvalidService;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The splash and Main start-up, the update prompt, the forced re-login and the push alias on Main start. */
public class MainStartTest extends AppTestCase {

    /**
     * Launches from the launcher, waits for the splash's stored data and its 1.5 s delay, then
     * opens the screen the splash starts, failing unless that screen is MainActivity.
     */
    private static MainActivity main() {
        return openNext(launch(), MainActivity.class);
    }

    @Test
    public void splashStoresAgreementAndRuleAndMainStartsItsWork() {
        // Logged in before Main opens so its start-up work runs for this user; the push alias
        // checked below must equal this user's id.
        Login user = login("13700000011");
        MainActivity main = main();
        // Expected values come from the server's own data, so the assertions follow whatever rule
        // and agreement the stub serves.
        JsonObject rule = sServer.data.getAsJsonArray("rules").get(0).getAsJsonObject();
        assertEquals(rule.get("ruleContent").getAsString(), UnStorageUtils.getCourseWorkRule());
        assertEquals(sServer.data.get("protocol").getAsString(), UnStorageUtils.getUserProtocol());

        Application app = RuntimeEnvironment.getApplication();
        List<Class<?>> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(w.broadcastReceiver.getClass());
        }
        assertTrue(receivers.toString(), receivers.contains(NetworkChangeReceiver.class) && receivers.contains(ScreenStatusReceiver.class));
        // Exactly one: freshInstall only tells Robolectric which binder to hand out and binds
        // nothing itself.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(String.valueOf(user.lordenorUser.userId),
                app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

        ViewPager pager = main.findViewById(R.id.view_pager);
        // Three pages: the personal tab selects index 2 and the study tab index 1.
        assertEquals(3, pager.getAdapter().getCount());
        click(main.findViewById(R.id.ll_tab_personal));
        assertEquals(2, pager.getCurrentItem());
        click(main.findViewById(R.id.ll_tab_study));
        assertEquals(1, pager.getCurrentItem());
    }

    /** Waits until the app has read the n-th answer of the update check (CourseUtils logs each one). */
    private static void awaitUpdateCheck(int n) {
        // Counts log lines across the whole test, because the log is kept between main() calls, so
        // n is cumulative: the fourth main() waits for a fourth line.
        waitUntil(() -> {
            int count = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CourseUtils")) {
                count += item.msg.contains("newNumber") ? 1 : 0;
            }
            return count >= n;
        });
    }

    @Test
    public void updatePromptShowsForANewerVersionOnWifiOrWhenForcedAndForcedCannotBeDismissed() {
        login("13700000012");
        JsonObject version = sServer.data.getAsJsonObject("appVersion");
        main();
        awaitUpdateCheck(1);
        // The server now offers a newer version, but the network stays as the test started it,
        // which is not Wi-Fi. The next check must show no prompt.
        version.addProperty("newNumber", 2);
        version.addProperty("versionName", "1.1");
        main();
        awaitUpdateCheck(2);
        assertNull("no prompt for the installed version, nor for a newer one on mobile data", ShadowDialog.getLatestDialog());

        // With Wi-Fi active, the same newer version now prompts.
        network(ConnectivityManager.TYPE_WIFI);
        main();
        awaitUpdateCheck(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本1.1", text(dialog.getWindow().getDecorView(), R.id.tv_version_info));
        assertEquals("1.修复已知问题\n2.优化播放体验", text(dialog.getWindow().getDecorView(), R.id.tv_update_content));
        click(dialog.findViewById(R.id.versionchecklib_version_dialog_cancel));
        assertFalse(dialog.isShowing());
        // Cancelling closes the prompt and stores that it was shown.
        assertTrue(UnStorageUtils.getIsShowUpdateDialog());

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data a forced update still prompts. It hides cancel and ignores back.
        version.addProperty("isForce", 1);
        main();
        awaitUpdateCheck(4);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced != dialog && forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        forced.onBackPressed();
        assertTrue("a forced update can't be dismissed", forced.isShowing());
    }

    @Test
    public void invalidTokenClearsTheLoginAndTheDialogLeadsToLogin() {
        // Logging the same number in twice yields a second token. Restoring the first makes Main's
        // requests carry the stale token, which the test expects the server to reject.
        Login stale = login("13700000013");
        login("13700000013");
        StorageUtils.putLordeNorToken(stale.token);
        MainActivity main = main();
        // Robolectric runs no started service, so runServices runs TokenInvalidService once Main
        // has started it; waitUntil repeats until that happens.
        waitUntil(() -> runServices(TokenInvalidService.class) != null);
        // A one-element array lets the lambda hand the found view back.
        TextView[] relogin = new TextView[1];
        waitUntil(() -> (relogin[0] = findText(main.getWindow().getDecorView(), "重新登录")) != null);
        assertTrue(findText(main.getWindow().getDecorView(), "您的账号在其他设备登录，如非本人操作，请及时修改密码") != null);
        assertNull(StorageUtils.getLoginUserInfo());
        assertEquals("", StorageUtils.getLordeNorToken());
        // The tap must finish Main and start the login screen.
        click(relogin[0]);
        assertTrue(main.isFinishing());
        LoginActivity login = openNext(main, LoginActivity.class);
        assertEquals("注册/登录", text(login, R.id.tv_title));
    }
}
