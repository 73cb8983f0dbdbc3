package com.lordenor.geilitongxue.business.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.widget.VerificationCodeView;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.utils.StorageUtils;

import java.time.Duration;

import org.junit.Test;

public class LoginJobsTest extends AppTestCase {

    private static LoginActivity openLogin(int type) {
        return open(LoginActivity.class, new Intent().putExtra("type", type));
    }

    @Test
    public void smsCodeLogsInAndOpensMain() {
        String mobile = "13700000001";
        LoginActivity login = openLogin(100);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        click(login.findViewById(R.id.tv_verification_code));
        waitUntil(() -> sServer.smsCode(mobile) != null && shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("验证码获取成功，请注意查收短信！", toast());
        VerificationCodeActivity code = openNext(login, VerificationCodeActivity.class);
        assertEquals("验证码已发送至手机+86 137****0001",
                ((TextView) code.findViewById(R.id.tv_verification_code)).getText().toString());
        ((VerificationCodeView) code.findViewById(R.id.verification_view)).setVerificationCode(sServer.smsCode(mobile));
        waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        openNext(code, MainActivity.class);
        assertTrue(code.isFinishing());
        assertEquals(mobile, StorageUtils.getLoginUserInfo().mobile);
        assertEquals("0000", BaseRetrofit.lordenor().getUserInfo(1).blockingFirst().code);
    }
}
