/*
 * Clickable text span that, on tap, opens the stored link in the app's web page screen through
 * IntentUtils with a fixed title. It draws its text in a fixed link colour with no underline.
 */
package com.lordenor.geilitongxue.business.course.listener;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

public class HyperlinkClickableSpan extends ClickableSpan {
  public Activity mActivity;
  public String mHyperlink;

  public HyperlinkClickableSpan(Activity activity, String hyperlink) {
    mActivity = activity;
    mHyperlink = hyperlink;
  }

  @Override
  public void onClick(View widget) {
    IntentUtils.webView(mActivity, "网页链接", mHyperlink, "");
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(UiUtils.getColor(R.color.c4a90e2));//设置链接颜色
    ds.setUnderlineText(false);
  }

}
