/*
 * Stand-in for Umeng share's share action (com.umeng.socialize.ShareAction), which no registry serves.
 * open() shows a board of the display platforms; the one picked gets the web link (as text) or the image
 * through Android's own share intent, to that platform's app when it is installed, else through the
 * system chooser. onStart is reported when the intent goes out, onError when no app can take it,
 * onCancel when the board is dismissed; the share's result comes back through UMShareAPI.onActivityResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    static final int REQUEST_CODE_SHARE = 0xF011;

    private final Activity mActivity;
    private SHARE_MEDIA[] mPlatforms = new SHARE_MEDIA[0];
    private UMShareListener mListener;
    private UMWeb mWeb;
    private UMImage mImage;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mPlatforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    /** Shares straight to a platform set on the action; the app sets none, so the board of open() picks it. */
    public void share() {
    }

    public void open() {
        String[] names = new String[mPlatforms.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mPlatforms[i].getName();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(mPlatforms[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel(null);
                        }
                    }
                })
                .show();
    }

    private void send(SHARE_MEDIA platform) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri image = mImage != null ? mImage.toUri() : null;
            if (image != null) {
                intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, image)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, mWeb != null ? mWeb.getText() : mImage.getUrl());
                if (mWeb != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
                }
            }
            PackageManager pm = mActivity.getPackageManager();
            if (pm.queryIntentActivities(intent, 0).isEmpty()) {
                throw new ActivityNotFoundException("没有可以分享的应用");
            }
            Intent target = new Intent(intent).setPackage(platform.getPackage());
            Intent launch = pm.queryIntentActivities(target, 0).isEmpty()
                    ? Intent.createChooser(intent, "分享到" + platform.getName()) : target;
            if (mListener != null) {
                mListener.onStart(platform);
            }
            UMShareAPI.sPendingListener = mListener;
            UMShareAPI.sPendingPlatform = platform;
            mActivity.startActivityForResult(launch, REQUEST_CODE_SHARE);
        } catch (Exception e) {
            UMShareAPI.sPendingListener = null;
            if (mListener != null) {
                mListener.onError(platform, e);
            }
        }
    }
}
