/*
 * Debug screen whose buttons start course flows with fixed ids. They open the download page, the
 * video detail page in two launch modes, the local cache list and support chat, and they can also
 * post a bare event or wipe storage. ButterKnife routes every button's click to bkOnClick, which
 * switches on the view id. The fragment has no presenter and loads nothing, so it shows its
 * content at once. A private helper opens the first finished download in the detail page.
 */
package com.lordenor.geilitongxue.business.course.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.arialyy.aria.core.download.DownloadEntity;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.BaseFragment;
import com.lordenor.geilitongxue.common.base.mvp.BaseIPresenter;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.util.List;

public class TestFragment extends BaseFragment {

    @Override
    protected BaseIPresenter presenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public int contentView() {
        return R.layout.fragment_test;
    }

    @Override
    public void initView() {

        // Nothing is fetched, so the state layout goes straight to success and the buttons are
        // shown.
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    @OnClick({R.id.btn_download, R.id.button1, R.id.button2, R.id.button3,R.id.btn_cache,R.id.btn_zhichi,R.id.button4})
    public void bkOnClick(View view) {
        // One Intent is built per click, but only the two detail-page branches fill and start it;
        // the other branches ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_download://测试下载
                // Passes the fixed ids 146 and 84 to the download entry point.
                IntentUtils.courseDownload(mActivity, 146,84);
                break;

            case R.id.button1://测试传递productId
                intent.setClass(mActivity, VideoCourseDetailActivity.class);
                // Mode 0 carries productId 90 and courseId -1, with no catalogue id.
                intent.putExtra("intent_type", 0);
                intent.putExtra("productId", 90);
                intent.putExtra("courseId", -1);
                startActivity(intent);

                break;

            case R.id.button2://测试传递courseId
                intent.setClass(mActivity, VideoCourseDetailActivity.class);
                // Mode 1 keeps courseId -1 as mode 0 does, but adds courseCatalogueId 930 for
                // product 146.
                intent.putExtra("intent_type", 1);
                intent.putExtra("productId", 146);

                intent.putExtra("courseId", -1);
                intent.putExtra("courseCatalogueId", 930);

                startActivity(intent);
                break;

            case R.id.button3://测试收藏
                // Posts an event carrying only code 13 and no data.
                EventBusUtils.sendEvent(new BaseEventBus<>(13));
                break;

            case R.id.btn_cache://本地缓存
                IntentUtils.myCourseDownload(mActivity);
                break;

            case R.id.btn_zhichi://技术支持
                IntentUtils.startSobotChat(mActivity);
                break;

            case R.id.button4:
                // Clears local storage through StorageUtils at once, with no confirmation step.
                StorageUtils.clear();
                break;
        }
    }

    /**
     * 查找已下载完成的任务,打开第一个
     */
    private void test() {
        List<DownloadEntity> downloadEntities = DownloadManager.getAllCompleteTask(mActivity);
        // A null or empty result means nothing has finished downloading, so the method returns
        // without launching anything.
        if (downloadEntities == null || downloadEntities.size() == 0) {
            return;
        }

        DownloadEntity downloadEntity = downloadEntities.get(0);
        Gson gson = new Gson();
        // The entity's stored string is parsed with Gson into a catalogue child bean, so this only
        // works if that string holds the bean's JSON form.
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean = gson.fromJson(downloadEntity.getStr(), CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);

        Intent intent = new Intent(mActivity, VideoCourseDetailActivity.class);
        intent.putExtra("childrenListBean", childrenListBean);
        // Mode 2 passes the whole bean, plus the product, course and catalogue ids read from the
        // parsed bean.
        intent.putExtra("intent_type", 2);
        intent.putExtra("productId", childrenListBean.productId);
        intent.putExtra("courseId", childrenListBean.courseId);

        intent.putExtra("courseCatalogueId", childrenListBean.courseCatalogueId);
        startActivity(intent);
    }
}
