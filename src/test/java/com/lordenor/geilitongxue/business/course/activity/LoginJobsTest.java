/*
 * Drives the login screens end to end: each test opens a screen with an intent, types into its
 * fields, taps, and follows each screen it starts with openNext, checking toasts, shown texts and
 * what the app stored. The SMS codes entered are the ones sServer issued for the number, read back
 * with smsCode, so a correct code and a wrong one can both be built. Where one screen returns a
 * result to another, the test passes it on itself with receiveResult, since Robolectric does not
 * carry results between activities on its own.
 */
package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.bean.Area;
import com.lordenor.geilitongxue.business.personal.activity.SetNewPasswordActivity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SMS code login (with the push alias set at login), password login, the area code, the forgotten password and the agreement. */
public class LoginJobsTest extends AppTestCase {

    /**
     * The "type" extra is the one LoginActivity reads. Every test here that opens the login screen
     * directly passes 100.
     */
    private static LoginActivity openLogin(int type) {
        return open(LoginActivity.class, new Intent().putExtra("type", type));
    }

    /** Asks for a code on the login screen and opens the code screen it starts. */
    private static VerificationCodeActivity requestCode(LoginActivity login, String mobile) {
        type(login, R.id.et_mobile, mobile);
        clickLater(login.findViewById(R.id.tv_verification_code));
        return openNext(login, VerificationCodeActivity.class);
    }

    @Test
    public void smsCodeLogsInOpensMainAndRegistersThePushAlias() {
        String mobile = "13700000001";
        VerificationCodeActivity code = requestCode(openLogin(100), mobile);
        assertEquals("验证码获取成功，请注意查收短信！", toast());
        // The number is masked to its first three and last four digits after the default +86 area,
        // so 13700000001 shows as 137****0001.
        assertEquals("验证码已发送至手机+86 137****0001", text(code, R.id.tv_verification_code));
        enterCode(code, sServer.smsCode(mobile));
        openNext(code, MainActivity.class);
        assertTrue(code.isFinishing());
        assertEquals(mobile, StorageUtils.getLoginUserInfo().mobile);
        assertEquals(mobile, UnStorageUtils.getLastLoginMobile());
        // The push alias is the logged-in user's id, stored as a string under "alias" in the
        // "jpush" preferences.
        assertEquals(String.valueOf(StorageUtils.getLoginUserInfo().userId), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals("the stored token goes with later calls", "0000", BaseRetrofit.lordenor().getUserInfo(1).blockingFirst().code);
    }

    @Test
    public void codeRequestChecksTheNumberAWrongCodeShowsTheServerMessageAndTheCountdownReopensTheCodeScreen() {
        LoginActivity login = openLogin(100);
        // Ten digits are turned away without a toast and without a request.
        type(login, R.id.et_mobile, "1370000000");
        clickLater(login.findViewById(R.id.tv_verification_code));
        assertNull(toast());
        // Eleven digits that still fail the format check give the format message, and neither
        // attempt starts the code screen.
        type(login, R.id.et_mobile, "12345678901");
        clickLater(login.findViewById(R.id.tv_verification_code));
        assertEquals("手机号格式不正确", toast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        String mobile = "13700000002";
        VerificationCodeActivity code = requestCode(login, mobile);
        String sent = sServer.smsCode(mobile);
        // The wrong code differs from the sent one in its first character: a sent "1234" becomes
        // "2234" and a sent "5678" becomes "1678".
        enterCode(code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        waitUntil(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(code).peekNextStartedActivity());

        // Ten seconds of the resend countdown run out before the code screen is left.
        play(10_000);
        click(code.findViewById(R.id.iv_positive));
        // The code screen's result goes back to the login screen, which keeps the countdown's
        // remaining time for the next request.
        shadowOf(login).receiveResult(code.getIntent(), shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // Clearing the toasts means that if asking again showed a toast, the check below would see
        // it.
        ShadowToast.reset();
        clickLater(login.findViewById(R.id.tv_verification_code));
        Intent reopened = started(login, VerificationCodeActivity.class);
        long left = reopened.getLongExtra("millisInFuture", 0);
        // About ten seconds have played by now, so the remaining time must lie above 40 s and at
        // most 50 s.
        assertTrue(String.valueOf(left), left > 40_000 && left <= 50_000);
        assertNull("no new code asked for", toast());

        VerificationCodeActivity again = open(VerificationCodeActivity.class, reopened);
        TextView resend = again.findViewById(R.id.tv_code_countdown);
        // The label shows whole seconds: a remaining 49 600 ms reads "49s后再次发送".
        assertEquals((left / 1000) + "s后再次发送", resend.getText().toString());
        // Playing out the rest of the countdown turns the label into the resend button, and
        // tapping it asks the server for a new code.
        play(left);
        assertEquals("重新发送", resend.getText().toString());
        clickLater(resend);
        waitUntil(() -> "验证码获取成功，请注意查收短信！".equals(toast()));
    }

    @Test
    public void passwordLoginChecksThePasswordAndLogsIn() {
        LoginActivity login = openLogin(100);
        type(login, R.id.et_mobile, "13800000001");
        clickLater(login.findViewById(R.id.tv_password_login));
        PasswordLoginActivity password = openNext(login, PasswordLoginActivity.class);
        assertEquals("13800000001", text(password, R.id.et_mobile));
        // Five characters leave the login button doing nothing.
        type(password, R.id.et_password, "12345");
        click(password.findViewById(R.id.tv_login));
        assertNull("a short password does nothing", toast());
        // Seven characters are long enough to reach the server, which rejects them for this
        // number.
        type(password, R.id.et_password, "1234567");
        click(password.findViewById(R.id.tv_login));
        waitUntil(() -> "密码错误".equals(toast()));
        type(password, R.id.et_password, "123456");
        click(password.findViewById(R.id.tv_login));
        openNext(password, MainActivity.class);
        assertEquals("13800000001", StorageUtils.getLoginUserInfo().mobile);
    }

    @Test
    public void areaCodeChosenFromTheListGoesBackToLoginAndOnToTheCodeRequest() {
        LoginActivity login = openLogin(100);
        clickLater(login.findViewById(R.id.tv_country_code));
        AreaSelectActivity area = openNext(login, AreaSelectActivity.class);
        RecyclerView list = area.findViewById(R.id.recycer_view);
        // The list has 58 items: four pinned areas come first, so the first area from the asset
        // list sits at position 4.
        assertEquals("4 pinned areas and the asset list", 58, list.getAdapter().getItemCount());
        Area.DataBean argentina = (Area.DataBean) ((BaseQuickAdapter) list.getAdapter()).getItem(4);
        click(list.findViewHolderForAdapterPosition(4).itemView);
        assertTrue(area.isFinishing());
        shadowOf(login).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+" + argentina.phoneCode, text(login, R.id.tv_country_code));
        // The login screen accepts a seven-digit number once another area is chosen. The code
        // screen masks it to its first digit and last two: 1123456 becomes 1****56.
        VerificationCodeActivity code = requestCode(login, "1123456");
        assertEquals("验证码已发送至手机+" + argentina.phoneCode + " 1****56", text(code, R.id.tv_verification_code));
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
        String mobile = "13800000002";
        PasswordLoginActivity password = open(PasswordLoginActivity.class,
                new Intent().putExtra("mobile", mobile).putExtra("mobileArea", 86));
        click(password.findViewById(R.id.tv_forget_password));
        // "Forgot password" opens LoginActivity again, this time as the retrieve screen with its
        // own title.
        LoginActivity retrieve = openNext(password, LoginActivity.class);
        assertEquals("找回密码", text(retrieve, R.id.tv_title));
        VerificationCodeActivity code = requestCode(retrieve, mobile);
        enterCode(code, sServer.smsCode(mobile));
        SetNewPasswordActivity reset = openNext(code, SetNewPasswordActivity.class);
        View confirm = reset.findViewById(R.id.login_in);
        assertFalse("empty passwords leave the button off", confirm.isEnabled());
        type(reset, R.id.et_new_password, "abc123");
        type(reset, R.id.et_affirm_password, "abc124");
        click(confirm);
        assertEquals("两次输入的密码不一致,请重新输入", toast());
        type(reset, R.id.et_affirm_password, "abc123");
        click(confirm);
        waitUntil(() -> "密码修改成功".equals(toast()));
        // A successful reset finishes the reset, code and retrieve screens. The password screen
        // stays open, so the new password can be tried on it straight away.
        assertTrue(reset.isFinishing() && code.isFinishing() && retrieve.isFinishing());
        assertFalse(password.isFinishing());

        type(password, R.id.et_password, "abc123");
        click(password.findViewById(R.id.tv_login));
        openNext(password, MainActivity.class);
    }

    @Test
    public void userAgreementShowsTheTextStoredAtStart() {
        // A fresh launch with no user logged in leads to the login screen.
        LoginActivity login = openNext(launch(), LoginActivity.class);
        clickLater(login.findViewById(R.id.tv_user_agreement));
        WebViewActivity web = openNext(login, WebViewActivity.class);
        assertEquals("用户服务协议", text(web, R.id.tv_title));
        WebView view = web.findViewById(R.id.web_view);
        // The agreement page shows the "protocol" text that sServer supplies, loaded as HTML data
        // rather than from a URL.
        assertEquals(sServer.data.get("protocol").getAsString(), shadowOf(view).getLastLoadDataWithBaseURL().data);
    }
}
