/*
 * Shows an audio course's detail page: a scrolling chapter list with a header card, a bottom
 * purchase bar and an optional discount countdown. The presenter loads the course and calls back
 * into setCourseList and setHeaderDetail, and the course it holds in mCourseDetail gates every
 * click handler. Progress, homework and payment updates arrive as event-bus codes. Chapter
 * positions are looked up on a background pool and handed to MyHandler, which patches the adapter
 * on the handler's thread. Player callbacks redraw the list, and onDestroy unregisters the player
 * listener, drops pending messages and cancels the countdown.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.RvCourseDetailAdapter;
import com.lordenor.geilitongxue.business.course.adapter.VoiceCourseDetailChoicessAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.listener.OnPlayerEvent;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;
import com.lordenor.geilitongxue.business.course.mvp.VoiceCourseDetailContract;
import com.lordenor.geilitongxue.business.course.mvp.VoiceCourseDetailPresenter;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.BasePullToRefreshView;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoiceCourseDetailActivity extends BaseActivity implements VoiceCourseDetailContract.View, View.OnClickListener {

    @BindView(R.id.ll_bottom_price)
    LinearLayout ll_bottom_price;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_course_price)
    TextView tv_course_price;
    @BindView(R.id.tv_course_original_price)
    TextView tv_course_original_price;

    @BindView(R.id.pull_to_refresh)
    BasePullToRefreshView pull_to_refresh;
    /**
     * Created in presenter(). Its public mCourseDetail and mProductId are the shared state read by
     * nearly every click and navigation handler below.
     */
    private VoiceCourseDetailPresenter mPresenter;
    /**
     * Stays null until the first setCourseList call. Progress events, player callbacks and
     * MyHandler all skip their work while it is null.
     */
    private RvCourseDetailAdapter mCourseDetailAdapter;
    private VoiceCourseDetailChoicessAdapter mDetailChoicessAdapter;
    /**
     * A MyHandler made in initData. It receives the results posted by the background lookups in
     * getIndexByVideoList.
     */
    private Handler mHandler;
    private View mHeaderCourseDetail;

    private RelativeLayout header_rl_go_play;
    private TextView header_tv_listening_chapter_name;
    private TextView header_tv_continue_study;
    private ImageView header_iv_course_play;
    private TextView header_tv_course_name;
    private TextView header_tv_course_lecturer;
    private ImageView header_iv_study_card;
    private TextView header_tv_course_update;
    private TextView header_tv_course_introduce;
    private TextView header_tv_teachers_student_message;
    private ImageView header_iv_conver;

    private TextView header_tv_choiceness_work;
    private RecyclerView header_recycer_choiceness;
    private RelativeLayout header_rl_choiceness;
    private View header_view_choiceness;
    /**
     * Set by event code 2 and consumed by the next onResume, so the page reloads after the user
     * comes back from a payment flow.
     */
    private boolean mHasPaySuccess = false;

    @BindView(R.id.ajcd_count_down_rl)
    RelativeLayout mAjcdCountDownRl;
    @BindView(R.id.ajcd_count_down_tv)
    TextView mAjcdCountDownTv;
    @BindView(R.id.ajcd_marketing_info_tv)
    TextView mAjcdMarketingInfoTv;
    @BindView(R.id.ajcd_detail_tv)
    TextView mAjcdDetailTv;

    /**
     * The running discount countdown, if any. It is replaced in operateCountDown and cancelled in
     * onDestroy.
     */
    private TimeCount mTimeCount;

    @Override
    protected BasePresenter presenter() {
        mPresenter = new VoiceCourseDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_voice_course_detail;
    }

    /**
     * Refresh and load-more are both turned off, so the pull view works only as a list with a
     * header.
     */
    @Override
    protected void initView() {
        mNavigationView.setTitle("课程详情");
        mNavigationView.setNegativeSecondIcon(R.drawable.course_download);

        pull_to_refresh.setEnableRefresh(false);
        pull_to_refresh.setEnableLoadMore(false);
    }

    /**
     * The positive icon closes the page. The second negative icon opens downloads and the negative
     * icon shares. The player listener added here is removed again in onDestroy.
     */
    @Override
    protected void initListener() {
        PlayerManager.getInstance().addOnPlayerEventListener(mOnPlayerEvent);
        mNavigationView.setOnPositiveIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.mCourseDetail != null) {
                    CourseUtils.track("课程详情-返回", "课程名称", mPresenter.mCourseDetail.courseName);
                }
                finish();
            }
        });

        mNavigationView.setOnNegativeSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.mCourseDetail != null) {
                    CourseUtils.track("课程详情-缓存", "课程名称", mPresenter.mCourseDetail.courseName);
                    // Downloading needs a purchased product or isFree equal to 0, the same access
                    // rule that startChapterDetail uses. Any other isFree value on an unpaid
                    // course stops here with a toast.
                    if (!mPresenter.mCourseDetail.isPayProduct && mPresenter.mCourseDetail.isFree != 0) {
                        showToast("暂时没有权限，请购买后重试");
                        return;
                    }
                    IntentUtils.courseDownload(VoiceCourseDetailActivity.this, mPresenter.mProductId, mPresenter.mCourseDetail.courseId);
                }
            }
        });
        mNavigationView.setOnNegativeIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCourse();
            }
        });

    }

    /**
     * The handler must exist before the detail request starts, because progress events handled
     * later post to mHandler. Intent extras are read first so the presenter knows which product to
     * load.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mHandler = new MyHandler(this);
        mPresenter.getIntentExtras(this);
        mPresenter.getCourseDetail();
    }

    /**
     * The error and empty states both retry by requesting the course detail again.
     */
    @Override
    public void onStateError() {
        mPresenter.getCourseDetail();
    }

    @Override
    public void onStateEmpty() {
        mPresenter.getCourseDetail();
    }

    /**
     * Pending handler messages are removed so that no queued lookup result reaches the adapter
     * after destroy. The timer is cancelled because its ticks write to this activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerManager.getInstance().removeOnPlayerEventListener(mOnPlayerEvent);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Umeng SDK so that share flows started from shareCourse can
        // deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs only once per payment event, because the flag is cleared after the class info and
     * course detail are refreshed. Ordinary resumes do nothing extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mHasPaySuccess) {
            CourseUtils.getClassInfo(this, mPresenter.mProductId);
            mPresenter.getCourseDetail();
            mHasPaySuccess = false;
        }
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        switch (event.code) {
            case 3:
                if (event.data instanceof ChapterListenerProgressEventbus){
                    ChapterListenerProgressEventbus mChapterListenerProgress = (ChapterListenerProgressEventbus) event.data;
                    getIndexByVideoList(CODE_UPDATE_LISTENER_PROGRESS, mChapterListenerProgress.courseCatalogueId, mChapterListenerProgress);
                }
                break;
            case 21:
                getIndexByVideoList(CODE_UPDATE_WORK_DRAFT, (Integer) event.data, null);
                break;
            case 1:
                if (event.data instanceof ChapterWorkEventBus) {
                    ChapterWorkEventBus chapterWork = (ChapterWorkEventBus) event.data;
                    getIndexByVideoList(CODE_WORK_COMPLETE, chapterWork.courseCatalogueId, chapterWork);
                }
                break;
            case 2:
                mHasPaySuccess = true;
                break;
            default:
                break;
        }
    }

    /**
     * Finds the list position of courseCatalogueId off the main thread, then posts the two
     * returned indices as arg1 and arg2, with the event object as obj, to mHandler. MyHandler
     * later uses code as what to choose which adapter update to apply. Nothing is posted until the
     * adapter exists.
     */
    private void getIndexByVideoList(int code, int courseCatalogueId, Object object) {
        if (mCourseDetailAdapter != null) {
            BaseThreadManager.getInstance().createLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    int[] currentPosition = CourseUtils.getIndexByCourseList(courseCatalogueId, mCourseDetailAdapter.getData());
                    Message message = mHandler.obtainMessage();
                    message.arg1 = currentPosition[0];
                    message.arg2 = currentPosition[1];
                    message.what = code;
                    message.obj = object;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * One listener serves six header views, all attached in setHeaderViews. Every branch except
     * play and continue-study needs the loaded course first.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_tv_continue_study:
            case R.id.header_iv_course_play:
                startChapterDetail();
                break;
            case R.id.header_tv_course_introduce:
                if (mPresenter.mCourseDetail != null) {
                    CourseDetail.CourseDetailBean courseDetailBean = mPresenter.mCourseDetail;
                    CourseUtils.track("课程详情-课程介绍", "课程名称", courseDetailBean.courseName);
                    IntentUtils.courseIntroduce(this, courseDetailBean.courseName,
                            courseDetailBean.headPortrait, courseDetailBean.lecturerName,
                            courseDetailBean.lecturerIntroduction, courseDetailBean.courseIntroduction);
                }
                break;
            case R.id.header_tv_teachers_student_message:
                if (mPresenter.mCourseDetail != null) {
                    CourseUtils.track("课程详情-师生留言");
                    IntentUtils.courseMessage(this, mPresenter.mCourseDetail.courseId);
                }
                break;
            case R.id.header_iv_study_card:
                if (mPresenter.mCourseDetail != null) {
                    CourseUtils.track("课程详情-学习卡", "课程名称", mPresenter.mCourseDetail.courseName);
                    // 503 is passed as the request code for the order screen. The last argument is
                    // 2 here and 1 for the buy button in bkOnClick.
                    IntentUtils.enterIntoPlaceOrder(this, 503, mPresenter.mCourseDetail.productId,2);
                }
                break;
            case R.id.header_tv_choiceness_work:
                if (mPresenter.mCourseDetail != null) {
                    CourseUtils.track("课程详情-精选作业");
                    IntentUtils.choicenessWork(this, mPresenter.mCourseDetail.productId,
                            mPresenter.mCourseDetail.courseId, mPresenter.mCourseDetail.productType);
                }
                break;
        }
    }

    @OnClick({R.id.tv_course_buy,})
    public void bkOnClick(View view){
        switch (view.getId()){
            case R.id.tv_course_buy:
                if (mPresenter.mCourseDetail != null) {
                    CourseUtils.track("课程详情-立即购买", "课程名称", mPresenter.mCourseDetail.courseName);
                    IntentUtils.enterIntoPlaceOrder(this, 503, mPresenter.mCourseDetail.productId,1);
                }
                break;
        }
    }

    /**
     * Paid products and isFree equal to 0 open the last-listened chapter directly. Otherwise only
     * a try-listen chapter may open, and any other chapter gets a purchase prompt. The course's
     * courseLastListenRecordVo is dereferenced without a check, so it must be present once the
     * detail is loaded.
     */
    private void startChapterDetail() {
        if (mPresenter.mCourseDetail != null) {
            CourseDetail.CourseDetailBean.CourseLastListenRecordVo courseLastListenRecordVo = mPresenter.mCourseDetail.courseLastListenRecordVo;
            if (mPresenter.mCourseDetail.isPayProduct || mPresenter.mCourseDetail.isFree == 0) {
                CourseUtils.track("课程详情-继续学习", "课程名称/章节名称", mPresenter.mCourseDetail.courseName + "/" + courseLastListenRecordVo.catalogueName);
                IntentUtils.voiceCatalogueDetail(this, courseLastListenRecordVo.courseCatalogueId);
            } else {
                CourseUtils.track("课程详情-继续学习", "课程名称/章节名称", mPresenter.mCourseDetail.courseName + "/" + courseLastListenRecordVo.catalogueName);
                if (courseLastListenRecordVo.isTryListen) {
                    IntentUtils.voiceCatalogueDetail(VoiceCourseDetailActivity.this, courseLastListenRecordVo.courseCatalogueId);
                } else {
                    showToast("请先购买课程");
                }
            }
        }
    }

    /**
     * The first call builds the adapter and the layout manager, and later calls only swap the
     * data. setHeaderViews runs on every call, but it inflates the header only once. It must run
     * before setHeaderDetail, because that is the only place the header view fields are assigned.
     */
    @Override
    public void setCourseList(List<MultiItemEntity> arrayList, boolean isPayProduct, int lastCourseCatalogueId) {
        if (mCourseDetailAdapter == null) {
            mCourseDetailAdapter = new RvCourseDetailAdapter(this, isPayProduct, lastCourseCatalogueId, arrayList);
            pull_to_refresh.setLayoutManager(new LinearLayoutManager(this));
            pull_to_refresh.setAdapter(mCourseDetailAdapter);
        } else {
            mCourseDetailAdapter.setNewData(arrayList);
        }
        setHeaderViews();
        mCourseDetailAdapter.setOnClickChapterListener(new RvCourseDetailAdapter.OnClickChapterListener() {
            @Override
            public void onClickChapter(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean detailBean, int parentPosition, int childPosition) {
                if (mPresenter.mCourseDetail != null){
                    // A chapter whose catalogueStatus is 2 is locked. Every other status opens the
                    // chapter's audio detail page.
                    if (detailBean.catalogueStatus == 2) {
                        ToastUtils.showShort("暂时没有权限，请购买后重试");
                    }else {
                        CourseUtils.track("课程详情-章节", "课程名称/章节名称", mPresenter.mCourseDetail.courseName + "/" + detailBean.catalogueName);
                        IntentUtils.voiceCatalogueDetail(VoiceCourseDetailActivity.this, detailBean.courseCatalogueId);

                    }
                }
            }

            @Override
            public void onClickWork(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean detailBean, int parentPosition, int childPosition) {
                if (mPresenter.mCourseDetail != null) {
                    CourseUtils.track("课程详情-作业", "课程名称", mPresenter.mCourseDetail.courseName);
                    // taskStatus 1 opens the homework editor and 2 or 3 open the submitted
                    // homework detail. Any other status only records the tracking event.
                    if (detailBean.taskStatus == 1) {
                        IntentUtils.courseWork(VoiceCourseDetailActivity.this,
                                mPresenter.mCourseDetail.courseName, detailBean.catalogueName, detailBean.courseCatalogueId, mPresenter.mCourseDetail.productType,
                                mPresenter.mCourseDetail.productId);
                    } else if (detailBean.taskStatus == 2 || detailBean.taskStatus == 3) {
                        IntentUtils.homeWorkDetail(VoiceCourseDetailActivity.this, detailBean.courseCatalogueId, detailBean.productId);
                    }
                }
            }
        });
    }

    /**
     * The header-count check keeps repeated course loads from stacking duplicate headers. Click
     * listeners are re-attached on every call, which simply replaces the same listener.
     */
    private void setHeaderViews() {
        if (pull_to_refresh.getHeaderLayoutCount() == 0) {
            mHeaderCourseDetail = UiUtils.inflate(R.layout.rv_header_course_detail);
            header_rl_go_play = mHeaderCourseDetail.findViewById(R.id.header_rl_go_play);
            header_tv_listening_chapter_name = mHeaderCourseDetail.findViewById(R.id.header_tv_listening_chapter_name);
            header_tv_continue_study = mHeaderCourseDetail.findViewById(R.id.header_tv_continue_study);
            header_iv_course_play = mHeaderCourseDetail.findViewById(R.id.header_iv_course_play);
            header_tv_course_name = mHeaderCourseDetail.findViewById(R.id.header_tv_course_name);
            header_tv_course_lecturer = mHeaderCourseDetail.findViewById(R.id.header_tv_course_lecturer);
            header_iv_study_card = mHeaderCourseDetail.findViewById(R.id.header_iv_study_card);
            header_tv_course_update = mHeaderCourseDetail.findViewById(R.id.header_tv_course_update);
            header_tv_course_introduce = mHeaderCourseDetail.findViewById(R.id.header_tv_course_introduce);
            header_tv_teachers_student_message = mHeaderCourseDetail.findViewById(R.id.header_tv_teachers_student_message);
            header_iv_conver = mHeaderCourseDetail.findViewById(R.id.header_iv_conver);
            header_tv_choiceness_work = mHeaderCourseDetail.findViewById(R.id.header_tv_choiceness_work);
            header_rl_choiceness = mHeaderCourseDetail.findViewById(R.id.header_rl_choiceness);
            header_recycer_choiceness = mHeaderCourseDetail.findViewById(R.id.header_recycer_choiceness);
            pull_to_refresh.addHeadView(mHeaderCourseDetail);
        }

        header_tv_course_introduce.setOnClickListener(this);
        header_tv_teachers_student_message.setOnClickListener(this);
        header_iv_course_play.setOnClickListener(this);
        header_tv_continue_study.setOnClickListener(this);
        header_iv_study_card.setOnClickListener(this);
        header_tv_choiceness_work.setOnClickListener(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setHeaderDetail(CourseDetail.CourseDetailBean courseDetailBean, boolean isIntoSelectedAssignment, int isOpenGeiliStudyList) {
        if (courseDetailBean != null) {
            mNavigationView.setNegativeIcon(R.drawable.course_forwarding);
            header_tv_course_name.setText(courseDetailBean.courseName);
            header_tv_course_lecturer.setText("讲师: " + courseDetailBean.lecturerName);
            // For example, updateCatalogue "3" and totalCatalogue 10 give "3/10节". The label is
            // hidden when updateCatalogue is empty.
            header_tv_course_update.setText(courseDetailBean.updateCatalogue + "/" + courseDetailBean.totalCatalogue + "节");
            header_tv_course_update.setVisibility(TextUtils.isEmpty(courseDetailBean.updateCatalogue) ? View.GONE : View.VISIBLE);
            ImageLoader.with(this, courseDetailBean.coursePic, header_iv_conver);

            setBuyBtnStatus(courseDetailBean.isFree, courseDetailBean.isPayProduct, courseDetailBean.productType, courseDetailBean.costPrice,courseDetailBean.price, courseDetailBean.courseStatus);
            setVideoStatus(courseDetailBean.courseLastListenRecordVo);
            setChoicenessDetail(courseDetailBean.topExcellentUserTaskVo, isIntoSelectedAssignment);
        }
    }

    /**
     * costPrice, the original price, is shown struck through beside the selling price. The
     * countdown bar is hidden first, so it only reappears if setDiscountsInfo succeeds.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setBuyBtnStatus(int isFree, boolean isBuy, int productType, double costPrice, double price,int courseStatus) {

        mAjcdCountDownRl.setVisibility(View.GONE);
        // Only isFree values 0 and 1 are handled. Any other value leaves the bottom bar's
        // visibility as it was, while the countdown bar stays hidden.
        if (isFree == 0) {
            ll_bottom_price.setVisibility(View.GONE);

        }else if (isFree == 1){
            // An owned course, or one with courseStatus 0, shows no purchase bar. The discount
            // request below is made only on the path where the bar is shown.
            if (isBuy || courseStatus == 0){
                ll_bottom_price.setVisibility(View.GONE);
            }else {
                mPresenter.getDiscountsInfo();
                // productType 1 shows the bar without the price block. Every other product type
                // shows the selling price and the struck-through original price.
                if (productType == 1) {
                    ll_bottom_price.setVisibility(View.VISIBLE);
                    ll_price.setVisibility(View.GONE);
                } else {
                    ll_bottom_price.setVisibility(View.VISIBLE);
                    ll_price.setVisibility(View.VISIBLE);
                    tv_course_price.setText(CourseUtils.getCoursePrice(price));
                    tv_course_original_price.setText("原价:  "+StoreUtils.formatDoubleData(costPrice));
                    // setFlags adds the strike-through flag to the paint's existing flags.
                    tv_course_original_price.getPaint().setFlags(tv_course_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }

    }

    /**
     * A course that has been listened to swaps the big play icon for a resume row naming the last
     * chapter. Otherwise only the play icon shows.
     */
    private void setVideoStatus(CourseDetail.CourseDetailBean.CourseLastListenRecordVo courseLastListenRecordVo) {
        if (courseLastListenRecordVo.isListen) {
            header_iv_course_play.setVisibility(View.GONE);
            header_rl_go_play.setVisibility(View.VISIBLE);
            header_tv_listening_chapter_name.setText(getVideoCatalogueName(courseLastListenRecordVo.catalogueName));
        } else {
            header_iv_course_play.setVisibility(View.VISIBLE);
            header_rl_go_play.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one styled string: the fixed prefix in white, followed by the chapter name in the
     * cffbe48 colour.
     */
    private SpannableStringBuilder getVideoCatalogueName(String catalogueName) {
        int colorWhite = UiUtils.getColor(R.color.white);
        int colorFFBE48 = UiUtils.getColor(R.color.cffbe48);
        return new SpanUtils()
                .append("上次学到").setForegroundColor(colorWhite)
                .append(catalogueName).setForegroundColor(colorFFBE48)
                .create();
    }

    @SuppressLint("RtlHardcoded")
    private void setChoicenessDetail(CourseDetail.CourseDetailBean.TopExcellentUserTaskVo totalCatalogue, boolean isIntoSelectedAssignment) {
        if (totalCatalogue != null && isIntoSelectedAssignment) {
            header_rl_choiceness.setVisibility(View.VISIBLE);
            header_recycer_choiceness.setVisibility(View.VISIBLE);
            // The more-link appears only when there are more than eight entries. Nine entries show
            // it and eight hide it.
            header_tv_choiceness_work.setVisibility(totalCatalogue.excellentUserDataVoList.size() > 8 ? View.VISIBLE : View.GONE);
            // The horizontal adapter is created once and afterwards only has its data replaced,
            // mirroring setCourseList.
            if (mDetailChoicessAdapter == null) {
                mDetailChoicessAdapter = new VoiceCourseDetailChoicessAdapter(this, totalCatalogue.excellentUserDataVoList);
                header_recycer_choiceness.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                header_recycer_choiceness.setAdapter(mDetailChoicessAdapter);
            } else {
                mDetailChoicessAdapter.setNewData(totalCatalogue.excellentUserDataVoList);
            }
        } else {
            header_rl_choiceness.setVisibility(View.GONE);
            header_recycer_choiceness.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the course through UmengManager with the course's share URL, picture and description.
     * Only a successful result triggers CourseUtils.sharedSucced, and start, error and cancel are
     * ignored.
     */
    private void shareCourse() {
        if (mPresenter.mCourseDetail != null) {
            CourseDetail.CourseDetailBean courseDetailBean = mPresenter.mCourseDetail;
            UmengManager.shareTack(this,
                    "课程详情-分享", "课程名称/分享平台", courseDetailBean.courseName,
                    courseDetailBean.courseName,
                    courseDetailBean.geiLiProductShareUrl, courseDetailBean.shareCoursePic,
                    courseDetailBean.shareDescription, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            CourseUtils.sharedSucced(VoiceCourseDetailActivity.this);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    });
        }
    }

    /**
     * Start, pause, completion and track-change events all redraw the whole chapter list, so rows
     * reflect PlayerManager's current state.
     */
    private OnPlayerEvent mOnPlayerEvent = new OnPlayerEvent() {
        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            updateAdapterByPlayManager();
        }

        @Override
        public void onPlayerPasue() {
            super.onPlayerPasue();
            updateAdapterByPlayManager();
        }

        @Override
        public void onCompletion(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean currentModel, int function) {
            super.onCompletion(currentModel, function);
            updateAdapterByPlayManager();
        }

        @Override
        public void onPlayerChanged(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean media) {
            super.onPlayerChanged(media);
            updateAdapterByPlayManager();
        }
    };

    private void updateAdapterByPlayManager() {
        if (mCourseDetailAdapter != null) {
            mCourseDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Message what codes for MyHandler. Two are public and the draft code is private.
     */
    public static final int CODE_UPDATE_LISTENER_PROGRESS = 101;
    public static final int CODE_WORK_COMPLETE = 102;
    private static final int CODE_UPDATE_WORK_DRAFT = 103;
    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. Messages are dropped when the activity has been collected or its adapter is not yet
     * built.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VoiceCourseDetailActivity> mActivity;

        public MyHandler(VoiceCourseDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VoiceCourseDetailActivity activity = mActivity.get();
            if (activity == null || activity.mCourseDetailAdapter == null) {
                return;
            }
            switch (msg.what) {
                case CODE_UPDATE_WORK_DRAFT:
                    activity.mCourseDetailAdapter.updateDraftStatus(msg.arg1, msg.arg2);
                    break;
                case CODE_WORK_COMPLETE:
                    // obj is re-checked by type before the cast. A mismatched payload is silently
                    // ignored, and the same holds for listening progress below.
                    if (msg.obj instanceof ChapterWorkEventBus){
                        ChapterWorkEventBus mChapterWorkEventBus = (ChapterWorkEventBus) msg.obj;
                        activity.mCourseDetailAdapter.updateWorkStatus(msg.arg1, msg.arg2,mChapterWorkEventBus);
                    }
                    break;
                case CODE_UPDATE_LISTENER_PROGRESS:
                    if (msg.obj instanceof ChapterListenerProgressEventbus){
                        ChapterListenerProgressEventbus chapterListenerProgress = (ChapterListenerProgressEventbus) msg.obj;
                        activity.mCourseDetailAdapter.updateListen(msg.arg1, msg.arg2,chapterListenerProgress);
                    }
                    break;
            }
        }
    }

    @Override
    public void setDiscountsInfo(boolean succes, DiscountsInfoBean discountsInfoBean) {
        if (succes) {
            mAjcdCountDownRl.setVisibility(!discountsInfoBean.isShow ? View.GONE : View.VISIBLE);
            mAjcdMarketingInfoTv.setText(discountsInfoBean.courseTagName);
            // ORs the underline flag into the paint's flags, so repeated calls leave it set once.
            // The click listener is replaced on each call.
            mAjcdDetailTv.getPaint().setFlags(mAjcdDetailTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            operateCountDown(discountsInfoBean.remainingSeconds);
            mAjcdDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter.mCourseDetail != null) {
                        CourseUtils.track("课程详情-营销活动详情", "课程名称/课程类型", mPresenter.mCourseDetail.courseName + "/单品课");
                    }
                    // The dialog shows the marketingInfo of the bean from the latest successful
                    // call, because the listener captured it.
                    GeiLiCommonDialog geiLiCommonDialog = new GeiLiCommonDialog(VoiceCourseDetailActivity.this, "活动介绍", discountsInfoBean.marketingInfo);
                    new XPopup.Builder(VoiceCourseDetailActivity.this)
                            .asCustom(geiLiCommonDialog)
                            .show();
                }
            });
        }
    }

    /**
     * Converts seconds to milliseconds with a one-second tick, so 90 seconds become a 90000 ms
     * timer. Any earlier timer is cancelled so that only one writes the text. A value of zero or
     * less starts nothing and leaves an existing timer running.
     */
    private void operateCountDown(long remainingSeconds) {
        if (remainingSeconds > 0) {
            try {
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                mTimeCount = new TimeCount(remainingSeconds * 1000, 1000);
                mTimeCount.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A non-static inner class, because it writes directly to this activity's countdown views.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are truncated to whole seconds before formatting, so 5999
            // ms shows as 5 seconds.
            mAjcdCountDownTv.setText(CourseUtils.getCountDownInfo(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The bar is hidden when time runs out, and the marketing text is left as it was.
            mAjcdCountDownRl.setVisibility(View.GONE);
        }
    }

}
