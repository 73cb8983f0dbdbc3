/*
 * Clears local storage and shows a dialog that cannot be dismissed, saying the account was logged
 * in on another device. When the user confirms, it sends them to login. startTokenInvalidService
 * starts the service, and onHandleIntent checks a static flag so repeated starts show at most one
 * dialog until the confirm button resets it.
 */
package com.lordenor.geilitongxue.business.course.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class TokenInvalidService extends IntentService {

    /**
     * Shared by every start of the service. It is true from the moment a dialog is shown until
     * that dialog's confirm button is pressed.
     */
    private static boolean IS_SHOW_TOKEN_INVALID_DIALOG = false;

    public TokenInvalidService() {
        super("TokenInvalidService");
    }

    /**
     * Exceptions from startService are printed and swallowed.
     */
    public static void startTokenInvalidService(Context mContext) {
        try {
            Intent intent = new Intent(mContext, TokenInvalidService.class);
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Activity topActivity = ActivityUtils.getTopActivity();
        // With no top activity nothing happens: storage is not cleared and the flag stays
        // unchanged, so a later start can still show the dialog.
        if(topActivity!=null && !IS_SHOW_TOKEN_INVALID_DIALOG){
            StorageUtils.clear();
            // Set before the dialog is built, so intents handled while this dialog is up skip the
            // whole block.
            IS_SHOW_TOKEN_INVALID_DIALOG = true;
            String invalidHint = "您的账号在其他设备登录，如非本人操作，请及时修改密码";
            GeiLiCommonDialog dialog = new GeiLiCommonDialog(topActivity,"提示",invalidHint);
            dialog.setHideCancel(true);
            dialog.setConfirm("重新登录");
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The flag is cleared first, then all activities are finished and login is
                    // opened from the captured activity with request code 100.
                    IS_SHOW_TOKEN_INVALID_DIALOG = false;
                    ActivityUtils.finishAllActivities();
                    IntentUtils.login(topActivity,100);
                }
            });
            // Outside touches and back presses cannot close it and cancel is hidden, so only
            // confirm closes it and resets the flag.
            new XPopup.Builder(topActivity)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(dialog).show();
        }
    }

}
