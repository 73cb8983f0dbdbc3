/*
 * Exercises the settings screen and the profile screens reached from it: the mobile-data switches,
 * logout, avatar, nickname, and account and security. Results are read back through StorageUtils
 * and UnStorageUtils, so each action is checked against what was stored. Switching users with
 * login shows that the switches are kept per account. The avatar test drives the picture
 * selector's activity by hand: it builds the activity from the captured request, answers its
 * gallery intent with a red PNG from the cache directory, and passes its result back to the
 * profile screen.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.LoginActivity;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Settings (the mobile-data switches per user, logging out), the avatar, the nickname, account and security. */
public class SettingActivityTest extends AppTestCase {

    /** The main screen's personal tab and the settings screen its gear opens. */
    private static SettingActivity settings(View tab) {
        // The tab's context is the MainActivity hosting it, which is where the settings screen is
        // started from.
        MainActivity main = (MainActivity) tab.getContext();
        click(tab.findViewById(R.id.iv_set_image));
        return openNext(main, SettingActivity.class);
    }

    private static boolean isRed(ImageView view) {
        // A drawable that is not a bitmap, such as a placeholder, counts as not red instead of
        // failing the cast.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is sampled. For the 80×60 test image that is (40, 30), and the
        // loose thresholds still accept pure red (255, 0, 0) after scaling or cropping.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @Test
    public void mobileDataSwitchesAreKeptPerUserAndLogoutReturnsToLogin() {
        login("13700001803");
        View tab = personalTab(open(MainActivity.class, new Intent()));
        SettingActivity setting = settings(tab);
        Switch play = setting.findViewById(R.id.sw_video_mobile_play);
        Switch cache = setting.findViewById(R.id.sw_mobile_cache_course);
        // A user who has never changed them starts with both switches off.
        assertFalse(play.isChecked() || cache.isChecked());
        // Each switch writes only its own setting.
        click(play);
        assertTrue(UnStorageUtils.getVideoMobilePlay());
        assertFalse(UnStorageUtils.getIsMobileCacheCourse());
        click(cache);
        assertTrue(UnStorageUtils.getIsMobileCacheCourse());

        click(setting.findViewById(R.id.tv_logout));
        assertEquals("确定要退出登录吗？", text(setting, R.id.tv_content));
        click(setting.findViewById(R.id.tv_confirm));
        assertNull(StorageUtils.getLoginUserInfo());
        // Logging out finishes both the settings screen and the main screen.
        assertTrue(setting.isFinishing() && ((Activity) tab.getContext()).isFinishing());
        assertEquals(100, openNext(setting, LoginActivity.class).getIntent().getIntExtra("type", 0));

        // A second user sees the defaults, not the first user's choices.
        login("13700001804");
        setting = open(SettingActivity.class, new Intent());
        assertFalse(((Switch) setting.findViewById(R.id.sw_video_mobile_play)).isChecked());
        assertFalse(UnStorageUtils.getVideoMobilePlay() || UnStorageUtils.getIsMobileCacheCourse());
        // Logging the first user back in restores both switches as that user left them.
        login("13700001803");
        setting = open(SettingActivity.class, new Intent());
        assertTrue(((Switch) setting.findViewById(R.id.sw_video_mobile_play)).isChecked());
        assertTrue(((Switch) setting.findViewById(R.id.sw_mobile_cache_course)).isChecked());
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndShownOnThePersonalTab() throws IOException {
        login("13700001805");
        View tab = personalTab(open(MainActivity.class, new Intent()));
        SettingActivity setting = settings(tab);
        click(setting.findViewById(R.id.tv_person_information));
        PersonInformationActivity info = openNext(setting, PersonInformationActivity.class);
        View content = info.findViewById(android.R.id.content);

        // The camera option is followed only as far as the picker starting an image-capture
        // intent; no photo is returned from it.
        clickLater(info.findViewById(R.id.user_head_rl));
        clickLater(findText(content, "使用相机拍照"));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity shutter = Robolectric.buildActivity(PictureSelectorActivity.class, camera).setup().get();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(shutter).getNextStartedActivity().getAction());

        // The photo is written to the cache directory so that a file Uri can be handed to the
        // gallery result.
        File photo = new File(info.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        clickLater(info.findViewById(R.id.user_head_rl));
        clickLater(findText(content, "从相册中选择"));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answer goes to the picker first, and the picker's own result is then passed
        // on to the profile screen.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> "修改成功".equals(toast()));
        // The stored userPic must be a path to an existing local file.
        assertTrue(new File(StorageUtils.getLoginUserInfo().userPic).isFile());
        // The new avatar must appear both on the profile screen and on the personal tab.
        waitUntil(() -> isRed(info.findViewById(R.id.ci_user_head_img)) && isRed(tab.findViewById(R.id.cv_header)));
    }

    @Test
    public void nicknameIsCutAtTwentyAndShownEverywhere() {
        login("13700001806");
        View tab = personalTab(open(MainActivity.class, new Intent()));
        PersonInformationActivity info = open(PersonInformationActivity.class, new Intent());
        assertEquals("用户1806", text(info, R.id.tv_apdl_nick_name));
        clickLater(info.findViewById(R.id.nick_name_rl));
        SetNickNameActivityActivity nick = openNext(info, SetNickNameActivityActivity.class);
        EditText field = nick.findViewById(R.id.et_set_nickname);
        View confirm = nick.findViewById(R.id.tv_negative);
        assertEquals("用户1806", field.getText().toString());
        // A name of only spaces counts as blank.
        field.setText("  ");
        assertFalse("昵称不能为空: a blank name leaves 确定 off", confirm.isEnabled());

        // The input is 22 characters, and the field keeps only the first 20.
        field.setText("一二三四五六七八九十一二三四五六七八九十多出");
        String name = field.getText().toString();
        assertEquals("昵称长度不能超过20位哦: the field takes 20", "一二三四五六七八九十一二三四五六七八九十", name);
        assertTrue(confirm.isEnabled());
        click(confirm);
        waitUntil(() -> "修改成功".equals(toast()));
        assertTrue(nick.isFinishing());
        // The saved name is checked in storage, on the profile screen and on the personal tab.
        assertEquals(name, StorageUtils.getLoginUserInfo().nickName);
        assertEquals(name, text(info, R.id.tv_apdl_nick_name));
        assertEquals(name, text(tab, R.id.tv_title));
    }

    @Test
    public void accountShowsTheMobileRefusesToChangeItAndLeadsToThePassword() {
        login("13700001807");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.tv_account_bind));
        AccountBindActivity account = openNext(setting, AccountBindActivity.class);
        assertEquals("账号与安全", text(account, R.id.tv_title));
        assertEquals("13700001807", text(account, R.id.tv_mobile));
        click(account.findViewById(R.id.phone_number));
        // This dialog has no cancel button, and confirming it removes it, so tv_content is no
        // longer found.
        assertEquals("暂不支持自行修改手机号\n如有疑问请咨询在线客服", text(account, R.id.tv_content));
        assertFalse(account.findViewById(R.id.tv_cancel).isShown());
        click(account.findViewById(R.id.tv_confirm));
        assertNull(account.findViewById(R.id.tv_content));
        click(account.findViewById(R.id.worn_change_password));
        openNext(account, ChangePassWordActivity.class);
    }
}
