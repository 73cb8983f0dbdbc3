/*
 * Stand-in for Umeng share's API (com.umeng.socialize.UMShareAPI), which no registry serves.
 * It takes back the result of the share intent that ShareAction started: RESULT_OK reports onResult,
 * any other result onCancel, to that share's listener. Other requests are not its own and are ignored.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();
    static UMShareListener sPendingListener;
    static SHARE_MEDIA sPendingPlatform;

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ShareAction.REQUEST_CODE_SHARE || sPendingListener == null) {
            return;
        }
        UMShareListener listener = sPendingListener;
        sPendingListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(sPendingPlatform);
        } else {
            listener.onCancel(sPendingPlatform);
        }
    }
}
