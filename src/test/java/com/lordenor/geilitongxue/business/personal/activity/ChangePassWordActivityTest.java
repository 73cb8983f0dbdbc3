/*
 * Covers both routes for changing a password from ChangePassWordActivity, and proves each one by
 * logging in on the server with the new password through passwordLogin. The SMS route opens
 * VerificationCodeActivity with type 102 and hands its result back to the change screen by hand. A
 * second tap while the countdown runs then reopens the code screen with the remaining time rather
 * than sending a new code. The old-password route checks emoji rejection, the minimum length, that
 * the two new entries match and a wrong old password before the change succeeds.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.EncryptUtils;
import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VerificationCodeActivity;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The password changed by an SMS code and with the old password. */
public class ChangePassWordActivityTest extends AppTestCase {

    /** What the server answers to a password login, as the password login screen sends it. */
    private static String passwordLogin(String mobile, String password) {
        // Builds the same map the login screen sends: area 86, the mobile, and the MD5 hex of the
        // password rather than the plain text.
        Map<String, String> params = new HashMap<>();
        params.put("mobileArea", "86");
        params.put("mobile", mobile);
        params.put("userPass", EncryptUtils.encryptMD5ToString(password));
        // blockingFirst waits for the one response, so its code can be compared directly; "0000"
        // is the success code.
        return BaseRetrofit.lordenor().userLogin(params).blockingFirst().code;
    }

    @Test
    public void smsCodeSetsANewPasswordAndARunningCountdownReopensTheCodeScreen() {
        String mobile = "13700001808";
        login(mobile);
        ChangePassWordActivity change = open(ChangePassWordActivity.class, new Intent());
        click(change.findViewById(R.id.aab_update_paw_ip));
        VerificationCodeActivity code = openNext(change, VerificationCodeActivity.class);
        // The code the test server sent is kept, to prove later that no second code was sent.
        String sent = sServer.smsCode(mobile);
        assertEquals(102, code.getIntent().getIntExtra("type", 0));
        click(code.findViewById(R.id.iv_positive));
        // Robolectric does not pass results between activities by itself. The result the code
        // screen set after its positive button is fed into the change screen here.
        shadowOf(change).receiveResult(code.getIntent(), shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());

        click(change.findViewById(R.id.aab_update_paw_ip));
        Intent again = shadowOf(change).getNextStartedActivity();
        // The remaining countdown is passed as millisInFuture. The check fails if nothing is
        // passed (0) or if most of the window has already run out.
        long left = again.getLongExtra("millisInFuture", 0);
        assertTrue("the countdown goes on: " + left, left > 50_000 && left <= 60_000);
        assertEquals("no new code is sent", sent, sServer.smsCode(mobile));
        code = open(VerificationCodeActivity.class, again);
        enterCode(code, sent);
        PersonSetNewPasswordActivity set = openNext(code, PersonSetNewPasswordActivity.class);
        View confirm = set.findViewById(R.id.tv_confirm);
        type(set, R.id.et_new_paw, "abc12");
        type(set, R.id.et_again_new_paw, "abc12");
        // Five characters are one short of the minimum, so confirm stays disabled even though both
        // fields match.
        assertFalse("five characters leave 确定 off", confirm.isEnabled());
        type(set, R.id.et_new_paw, "abc123");
        type(set, R.id.et_again_new_paw, "abc123");
        click(confirm);
        waitUntil(() -> "密码设置成功".equals(toast()));
        // Success closes both the set screen and the code screen but leaves the change screen
        // open.
        assertTrue(set.isFinishing() && code.isFinishing());
        assertFalse(change.isFinishing());
        assertEquals("0000", passwordLogin(mobile, "abc123"));
    }

    @Test
    public void oldPasswordMustBeRightAndTheNewOneTypedTwiceAlike() {
        login("13800000001");
        ChangePassWordActivity change = open(ChangePassWordActivity.class, new Intent());
        click(change.findViewById(R.id.aab_update_paw_rl));
        OldPasswordActivity old = openNext(change, OldPasswordActivity.class);
        View confirm = old.findViewById(R.id.tv_confirm);
        type(old, R.id.et_aapw_old_paw, "123456");
        type(old, R.id.et_aapw_new_paw, "abc123");
        type(old, R.id.et_aapw_new_paw_again, "abc12😀");
        // An emoji makes the whole input rejected: a toast is shown and the field is cleared, not
        // trimmed.
        assertEquals("输入emoji表情无效", toast());
        assertEquals("", ((EditText) old.findViewById(R.id.et_aapw_new_paw_again)).getText().toString());
        type(old, R.id.et_aapw_new_paw_again, "abc12");
        // abc12 is five characters, too short to enable confirm.
        assertFalse(confirm.isEnabled());

        type(old, R.id.et_aapw_new_paw_again, "abc124");
        click(confirm);
        // abc124 is long enough but differs from abc123, so the mismatch is caught on the screen
        // before any request is made.
        assertEquals("两次密码输入不一致，请重新输入", toast());
        type(old, R.id.et_aapw_old_paw, "654321");
        type(old, R.id.et_aapw_new_paw_again, "abc123");
        click(confirm);
        waitUntil(() -> "原密码错误".equals(toast()));
        // A wrong old password is refused by the server, and the screen stays open for another
        // try.
        assertFalse(old.isFinishing());

        type(old, R.id.et_aapw_old_paw, "123456");
        click(confirm);
        waitUntil(() -> "密码修改成功".equals(toast()));
        // Success closes the old-password screen and the change screen too.
        assertTrue(old.isFinishing() && change.isFinishing());
        assertEquals("0000", passwordLogin("13800000001", "abc123"));
    }
}
