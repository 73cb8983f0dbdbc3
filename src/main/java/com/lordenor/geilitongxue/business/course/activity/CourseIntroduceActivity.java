/*
 * Shows a read-only course introduction built entirely from string extras on the launching intent,
 * without a presenter or network loading. initData first copies the five extras into fields and
 * then pushes them into the views. The course name, lecturer name and lecturer introduction go
 * into text views, the course introduction is rendered as HTML in a web view, and the lecturer
 * portrait is loaded by URL through ImageLoader.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.widget.BaseWebView;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseIntroduceActivity extends BaseActivity {

  @BindView(R.id.tv_course_name)
  TextView tv_course_name;
  @BindView(R.id.iv_lecturer_header)
  CircleImageView iv_lecturer_header;
  @BindView(R.id.tv_lecturer_name)
  TextView tv_lecturer_name;
  @BindView(R.id.tv_lecturer_introduce)
  TextView tv_lecturer_introduce;
  @BindView(R.id.wb_product_introduce)
  BaseWebView wb_product_introduce;

  private String mCourseName;
  private String mHeadPortrait;
  private String mLecturerName;
  private String mLecturerIntroduction;
  private String mCourseIntroduction;

  @Override
  protected BasePresenter presenter() {
    // There is no presenter for this screen; all data arrives through the intent.
    return null;
  }

  @Override
  protected int contentView() {
    return R.layout.activity_course_introduce;
  }

  @Override
  protected void initView() {
    mNavigationView.setTitle("课程介绍");
    // Switches straight to the success state because nothing is fetched that could fail or come
    // back empty.
    setStateLayout(StateLayout.STATE_SUCCESS);
  }

  @Override
  protected void initListener() {
    wb_product_introduce.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the web view's own long-press handling never
        // runs.
        return true;
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Must come before setCourseInfo, which reads the fields that this call fills. Any extra
    // missing from the intent leaves its field null.
    getIntentExtras();
    setCourseInfo();
  }

  /**
   * Left empty because this screen never enters an error or empty state that would need a retry.
   */
  @Override
  public void onStateError() {

  }

  @Override
  public void onStateEmpty() {

  }

  private void getIntentExtras() {
    Intent intent = getIntent();
    mCourseName = intent.getStringExtra("courseName");
    mHeadPortrait = intent.getStringExtra("headPortrait");
    mLecturerName = intent.getStringExtra("lecturerName");
    mLecturerIntroduction = intent.getStringExtra("lecturerIntroduction");
    mCourseIntroduction = intent.getStringExtra("courseIntroduction");
  }

  private void setCourseInfo() {
    tv_course_name.setText(mCourseName);
    tv_lecturer_name.setText(mLecturerName);
    tv_lecturer_introduce.setText(mLecturerIntroduction);
    // The introduction is treated as an HTML fragment in UTF-8. A null base URL means there is no
    // page origin against which relative links inside it could resolve.
    wb_product_introduce.loadDataWithBaseURL(null,mCourseIntroduction, "text/html",  "utf-8", null);
    ImageLoader.with(this, mHeadPortrait, iv_lecturer_header);
  }
}
