/*
 * Bridge object exposed to page script in a WebView. When the script calls previewLarge with the
 * tapped image URL, it records a tracking event and opens the full-screen preview over the stored
 * image list.
 */
package com.lordenor.geilitongxue.business.course.listener;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

public class PreviewLargeJavascriptInterface {
  private Activity mActivity;
  private String[] mImageUrls;
  private String mCourseName;
  private String mCatalogueName;

  public PreviewLargeJavascriptInterface(Activity activity, String[] imageUrls, String courseName,
      String catalogueName) {
    mActivity = activity;
    mImageUrls = imageUrls;
    mCourseName = courseName;
    mCatalogueName = catalogueName;
  }

  /**
   * Replaces all three values together, so later previewLarge calls use the new images and names,
   * while the activity stays the one given at construction.
   */
  public void refreshData(String[] imageUrls, String cousesName, String catalogueName) {
    mImageUrls = imageUrls;
    mCourseName = cousesName;
    mCatalogueName = catalogueName;
  }

  /**
   * Only annotated methods are callable from script. The tracking value joins the names with a
   * slash, e.g. course "Math" and chapter "Ch1" give "Math/Ch1".
   */
  @JavascriptInterface
  public void previewLarge(String currentUrl) {
    CourseUtils.track("章节详情-全屏浏览图片", "课程名称/章节名称", mCourseName + "/" + mCatalogueName);
    IntentUtils.previewLarge(mActivity, mImageUrls, currentUrl, mCourseName, mCatalogueName);
  }
}
