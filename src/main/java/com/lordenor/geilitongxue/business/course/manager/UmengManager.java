/*
 * Shares web links and images through the Umeng share panel to Sina Weibo, WeChat, WeChat Moments
 * and QQ, optionally recording a tracking event on success. The public link overloads all feed the
 * private share method, filling absent tracking arguments with empty strings, and the image
 * overloads all feed shareUMImage. Each share installs its own listener that shows a short toast
 * for success, failure or cancellation. Link shares also forward each event to the caller's
 * listener when one is given.
 */
package com.lordenor.geilitongxue.business.course.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟管理器
 */

public class UmengManager {
  /**
   * 图文分享信息
   *
   * @param activity Activity
   * @param title 分享标题
   * @param url 链接
   * @param thumb 缩略图
   * @param description 分享描述
   */
  public static void shareTack(Activity activity, String trackEventName, String title, String url, String thumb,
      String description,
      UMShareListener umShareListener) {
    // Passes empty tracking name and value, so on success only the event name is tracked, and only
    // if it is non-empty.
    share(activity, trackEventName, "", "", title, url, thumb, description, umShareListener);
  }

  public static void shareTack(Activity activity, String trackEventName, String trackName, String trackValue, String title, String url, String thumb,
      String description,
      UMShareListener umShareListener) {
    share(activity, trackEventName, trackName, trackValue, title, url, thumb, description, umShareListener);
  }

  /**
   * 图文分享信息
   *
   * @param activity Activity
   * @param title 分享标题
   * @param url 链接
   * @param thumb 缩略图
   * @param description 分享描述
   */
  public static void share(Activity activity, String title, String url, String thumb, String description,
      UMShareListener umShareListener) {
    // With an empty event name, no tracking is recorded at all.
    share(activity, "", "", "", title, url, thumb, description, umShareListener);
  }

  private static void share(Activity activity, String trackEventName, String trackName, String trackValue, String title, String url, String thumb,
      String description,
      UMShareListener umShareListener) {
    // An empty or null title only shows a toast. Nothing is built or shared, and the caller's
    // listener receives no callback.
    if (TextUtils.isEmpty(title)) {
      ToastUtils.showShort("分享标题不能为空");
    } else {
      UMWeb web = new UMWeb(url);
      web.setTitle(title);
      web.setThumb(new UMImage(activity, thumb));
      web.setDescription(description);
      ShareAction shareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
          SHARE_MEDIA.QQ).setCallback(
              new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                  // The caller's listener is optional; each callback forwards to it, when it is
                  // non-null, before showing its toast.
                  if (umShareListener != null) {
                    umShareListener.onStart(share_media);
                  }
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                  if (umShareListener != null) {
                    umShareListener.onResult(share_media);
                  }
                  ToastUtils.showShort("分享成功");
                  // Detailed tracking needs all three strings non-empty and appends the platform
                  // name to the value. For example, value "CourseA" shared to a platform named "X"
                  // records "CourseA/X". With only the event name set, a bare event is tracked.
                  if (!TextUtils.isEmpty(trackEventName) && !TextUtils.isEmpty(trackName) && !TextUtils.isEmpty(trackValue)) {
                    CourseUtils.track(trackEventName, trackName, trackValue + "/" + share_media.getName());
                  } else if (!TextUtils.isEmpty(trackEventName)) {
                    CourseUtils.track(trackEventName);
                  }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                  if (umShareListener != null) {
                    umShareListener.onError(share_media, throwable);
                  }
                  ToastUtils.showShort("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                  if (umShareListener != null) {
                    umShareListener.onCancel(share_media);
                  }
                  ToastUtils.showShort("取消分享");
                }
              }).withMedia(web);
      shareAction.share();
      shareAction.open();
    }
  }

  /**
   * 分享图片
   *
   * @param activity Activity
   * @param image 图片
   */
  public static void shareImageTack(Activity activity, String trackEventName, Bitmap image) {
    shareUMImage(activity, trackEventName, "", "", image);
  }

  public static void shareImageTack(Activity activity, String trackEventName, String trackName, String trackValue, Bitmap image) {
    shareUMImage(activity, trackEventName, trackName, trackValue, image);
  }

  /**
   * 分享图片
   *
   * @param activity Activity
   * @param image 图片
   */
  public static void shareImage(Activity activity, Bitmap image) {
    shareUMImage(activity, "", "", "", image);
  }

  public static void shareUMImage(Activity activity, String trackEventName, String trackName, String trackValue, Bitmap image) {
    // A null bitmap is ignored silently: no toast is shown and no panel opens.
    if (image != null) {
      UMImage umImage = new UMImage(activity, image);
      umImage.setThumb(umImage);
      ShareAction shareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
          SHARE_MEDIA.QQ).setCallback(
              new UMShareListener() {
                // Image shares take no caller listener, so start events are ignored and only the
                // toasts and tracking below report the outcome.
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                  ToastUtils.showShort("分享成功");
                  // Uses the same tracking rule as link shares: the value plus "/" plus the
                  // platform name when all three strings are set, otherwise only the event name if
                  // present.
                  if (!TextUtils.isEmpty(trackEventName) && !TextUtils.isEmpty(trackName) && !TextUtils.isEmpty(trackValue)) {
                    CourseUtils.track(trackEventName, trackName, trackValue + "/" + share_media.getName());
                  } else if (!TextUtils.isEmpty(trackEventName)) {
                    CourseUtils.track(trackEventName);
                  }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                  ToastUtils.showShort("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                  ToastUtils.showShort("取消分享");
                }
              }).withMedia(umImage);
      shareAction.share();
      shareAction.open();
    }
  }
}
