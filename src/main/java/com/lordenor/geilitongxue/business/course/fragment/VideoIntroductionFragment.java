/*
 * Shows a video course's introduction page: course and lecturer details, a lecturer bio that can
 * be expanded, an HTML course description, a horizontal strip of featured assignments and, for one
 * product type, a license notice. initData has the presenter read the fragment arguments and then
 * load the introduction, whose result arrives through setProductIntroduce. The click handler reads
 * the presenter's mIntroduceVoBean and ignores every click while it is null. Error and empty
 * states repeat the same load, and an event bus message with code 7 replaces the chapter name.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.adapter.VoiceCourseDetailChoicessAdapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoIntroduction;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;
import com.lordenor.geilitongxue.business.course.mvp.VideoIntroductionContract;
import com.lordenor.geilitongxue.business.course.mvp.VideoIntroductionPresenter;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * Describe: 视频课程-课程介绍
 */

public class VideoIntroductionFragment extends BaseFragment implements VideoIntroductionContract.View {

    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.tv_course_name) TextView tv_course_name;
    @BindView(R.id.tv_chapter_name) TextView tv_chapter_name;
    @BindView(R.id.iv_lecturer_name) ImageView iv_lecturer_name;
    @BindView(R.id.tv_lecturer_name) TextView tv_lecturer_name;
    @BindView(R.id.tv_lecturer_introduce) TextView tv_lecturer_introduce;
    @BindView(R.id.tv_expand) TextView tv_expand;
    @BindView(R.id.rl_choiceness) RelativeLayout rl_choiceness;
    @BindView(R.id.tv_choiceness_work) TextView tv_choiceness_work;
    @BindView(R.id.recycler_choiceness) RecyclerView recycler_choiceness;
    @BindView(R.id.wb_course_introduce) WebView wb_course_introduce;
    @BindView(R.id.iv_send_friends) ImageView iv_send_friends;
    @BindView(R.id.ll_copyright_agreement) LinearLayout ll_copyright_agreement;
    @BindView(R.id.tv_copyright_agreement) TextView tv_copyright_agreement;


    /**
     * Arrow icons for the expand toggle: mExpandDrawable sits below the text while collapsed,
     * mUnExpandDrawable above it while expanded.
     */
    private Drawable mExpandDrawable, mUnExpandDrawable;
    /**
     * True while the lecturer bio shows all its lines; only the tv_expand click changes it.
     */
    private boolean mIsExpandIntroduce;
    /**
     * Created for the first featured list shown and reused afterwards, so later loads only swap
     * its data.
     */
    private VoiceCourseDetailChoicessAdapter mDetailChoicessAdapter;
    private VideoIntroductionPresenter mPresenter;

    /**
     * Keeps a typed reference so initData and the click handler can reach presenter members beyond
     * the BaseIPresenter interface.
     */
    @Override protected BaseIPresenter presenter() {
        mPresenter = new VideoIntroductionPresenter(this);
        return mPresenter;
    }

    @Override public int contentView() {
        return R.layout.fragment_video_introduction;
    }

    @Override public void initView() {
        mStateLayout.setLoadingTopMargin(R.dimen.y192);
        mStateLayout.setErrorTopMargin(R.dimen.y120);
        mStateLayout.setEmptyTopMargin(R.dimen.y192);

        // Both arrows are built once here with padding and reused on every toggle.
        mExpandDrawable = UiUtils.paddingDrawable(R.drawable.offline_course_down);
        mUnExpandDrawable = UiUtils.paddingDrawable(R.drawable.offline_course_up);
    }

    @Override public void initData() {
        // Arguments are read into the presenter before the load request, which the error and empty
        // retries repeat.
        mPresenter.getArguments(this);
        mPresenter.productDetailIntroduce();
    }

    @Override public void initListener() {
    }

    @Override public void onStateError() {
        // Posts event code 5 to other subscribers before retrying the load.
        EventBusUtils.sendEvent(new BaseEventBus<>(5));
        mPresenter.productDetailIntroduce();
    }

    @Override public void onStateEmpty() {
        mPresenter.productDetailIntroduce();
    }

    @Override protected boolean isRegisterEventBus() {
        return true;
    }

    @Override protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        // Only code 7 is handled; updateCatalogueName ignores data that is not a catalogue child
        // bean.
        switch (event.code) {
            case 7:
                updateCatalogueName(event.data);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_course_share, R.id.tv_choiceness_work, R.id.iv_course_cache, R.id.iv_send_friends, R.id.tv_leave_message,
            R.id.tv_expand, R.id.tv_copyright_agreement})
    public void bkOnClick(View view) {
        // Until the introduction has loaded, every button on the page does nothing.
        if (mPresenter.mIntroduceVoBean == null) {
            return;
        }
        final VideoIntroduction.ProductIntroduceVoBean introduceVoBean = mPresenter.mIntroduceVoBean;
        switch (view.getId()) {
            case R.id.tv_choiceness_work:
                trackProductName("视频课程-更多精选作业");
                IntentUtils.choicenessWork(mActivity, mPresenter.mIntroduceVoBean.productId, mPresenter.mIntroduceVoBean.courseId,
                        mPresenter.mIntroduceVoBean.productType);
                break;
            case R.id.tv_leave_message:
                trackProductName("视频课程-留言");
                IntentUtils.courseMessage(mActivity, introduceVoBean.courseId);
                break;
            case R.id.iv_course_cache:
                trackProductName("视频课程-缓存");
                // The cast assumes the host is VideoCourseDetailActivity; any other host throws
                // ClassCastException here.
                VideoCourseDetailActivity detailActivity = (VideoCourseDetailActivity) mActivity;
                // Caching is allowed only when the host reports the course as bought or free;
                // otherwise a toast says caching needs a purchase.
                if (detailActivity.isBuyCourseOrFree()) {
                    IntentUtils.courseDownload(mActivity, introduceVoBean.productId, introduceVoBean.courseId);
                } else {
                    showToast("购买后支持缓存");
                }
                break;
            case R.id.iv_course_share:
                // Shares with the course name as title, the product share URL and picture and the
                // share description; the last argument is null.
                UmengManager.share(mActivity, introduceVoBean.courseName, introduceVoBean.geiLiProductShareUrl, introduceVoBean.productPic,
                        introduceVoBean.shareDescription, null);
                break;

            case R.id.iv_send_friends:
                trackProductName("课程详情-学习卡");
                // Starts ordering for this product, passing the fixed values 503 and 2 straight
                // through.
                IntentUtils.enterIntoPlaceOrder(mActivity, 503, introduceVoBean.productId, 2);
                break;

            case R.id.tv_expand:
                // The toggle only acts while the bio is visible; otherwise the click is ignored.
                if (tv_lecturer_introduce.getVisibility() == View.VISIBLE) {
                    if (mIsExpandIntroduce) {
                        trackProductName("视频课程-收起讲师介绍");
                        mIsExpandIntroduce = false;
                        tv_expand.setText("展开更多");
                        // Collapsing clamps the bio back to 5 lines, moves the arrow below the
                        // text and scrolls the page to the top.
                        tv_lecturer_introduce.setMaxLines(5);
                        tv_expand.setCompoundDrawables(null, null, null, mExpandDrawable);
                        scroll_view.scrollTo(0, 0);
                    } else {
                        trackProductName("视频课程-展开讲师介绍");
                        mIsExpandIntroduce = true;
                        tv_expand.setText("收起");
                        // 999 lines works as an unlimited height, so the whole bio shows.
                        tv_lecturer_introduce.setMaxLines(999);
                        tv_expand.setCompoundDrawables(null, mUnExpandDrawable, null, null);
                    }
                }
                break;

            case R.id.tv_copyright_agreement:
                // Opens the license deed in the in-app web view, with the license name as the
                // title.
                IntentUtils.webView(mActivity, "CC BY-NC-SA 3.0 US", "https://creativecommons.org/licenses/by-nc-sa/3.0/us/deed.zh", "");
                break;
            default:
                break;
        }
    }

    @Override public void setProductIntroduce(final VideoIntroduction.ProductIntroduceVoBean productIntroduce) {
        tv_course_name.setText(productIntroduce.courseName);
        tv_lecturer_name.setText(productIntroduce.lecturerName);
        ImageLoader.with(mActivity, productIntroduce.headPortrait, R.drawable.empty_head_my, R.drawable.empty_head_my, iv_lecturer_name);

        tv_lecturer_introduce.setText(productIntroduce.lecturerIntroduction);
        // The description is HTML, rendered as UTF-8 text/html with no base URL.
        wb_course_introduce.loadDataWithBaseURL(null, productIntroduce.courseIntroduction, "text/html", "utf-8", null);

        // A bio of 5 lines or fewer needs no toggle; a longer one is clamped to 5 lines and the
        // expand button shown, so an 8-line bio starts at 5 lines.
        if (tv_lecturer_introduce.getLineCount() <= 5) {
            tv_expand.setVisibility(View.GONE);
        } else {
            tv_lecturer_introduce.setMaxLines(5);
            tv_expand.setVisibility(View.VISIBLE);
        }
        // The "more" entry appears only when the total is above 8: a total of 9 shows it, and 8
        // hides it.
        tv_choiceness_work.setVisibility(productIntroduce.topExcellentUserTaskVo.total > 8 ? View.VISIBLE : View.GONE);
        setChoicenessDetail(productIntroduce.topExcellentUserTaskVo.excellentUserDataVoList, productIntroduce.isShowExcellent);

        // Only product type 4 shows the license block, and nothing here hides it again once shown.
        if (productIntroduce.productType == 4) {
            ll_copyright_agreement.setVisibility(View.VISIBLE);
            tv_copyright_agreement.setText(getCopyrightAgreement());
        }
    }

    @SuppressLint("RtlHardcoded") private void setChoicenessDetail(
            final List<CourseDetail.CourseDetailBean.TopExcellentUserTaskVo.ExcellentUserDataVoListBean> userList,
            boolean isShowExcellent) {
        // A null list or a false isShowExcellent hides both the header row and the list; an empty
        // non-null list with the flag set still shows them.
        if (userList == null || !isShowExcellent) {
            rl_choiceness.setVisibility(View.GONE);
            recycler_choiceness.setVisibility(View.GONE);
        } else {
            rl_choiceness.setVisibility(View.VISIBLE);
            recycler_choiceness.setVisibility(View.VISIBLE);
            // The first list creates the adapter with a horizontal layout manager; later calls
            // pass the new list to the existing adapter through setNewData.
            if (mDetailChoicessAdapter == null) {
                mDetailChoicessAdapter = new VoiceCourseDetailChoicessAdapter(mActivity, userList);
                recycler_choiceness.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                recycler_choiceness.setAdapter(mDetailChoicessAdapter);
            } else {
                mDetailChoicessAdapter.setNewData(userList);
            }
        }
    }

    private SpannableStringBuilder getCopyrightAgreement() {
        // Each setForegroundColor colours the piece just appended: the lead-in and closing words
        // use c666666, and the license name uses c56abe5, split over two lines by appendLine.
        return new SpanUtils().append("本作品采用")
                .setForegroundColor(UiUtils.getColor(R.color.c666666))
                .appendLine("知识共享署名-非商业性使用-相同")
                .setForegroundColor(UiUtils.getColor(R.color.c56abe5))
                .append("方式共享 3.0 美国许可协议")
                .setForegroundColor(UiUtils.getColor(R.color.c56abe5))
                .append("进行许可。")
                .setForegroundColor(UiUtils.getColor(R.color.c666666))
                .create();
    }

    private void updateCatalogueName(Object data) {
        // Only a catalogue child bean updates the chapter title; any other payload, null included,
        // leaves it unchanged.
        if (data != null
                && data instanceof CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) {
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean =
                    (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) data;
            tv_chapter_name.setText(childrenListBean.catalogueName);
        }
    }

    private void trackProductName(String eventName) {
    }
}
