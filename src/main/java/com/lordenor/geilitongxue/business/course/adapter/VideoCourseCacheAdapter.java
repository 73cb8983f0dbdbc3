/*
 * Lists a course's chapters, colouring the current one, and marks chapters that have a download
 * task. For each row, convert asks isDownload whether any of the chapter's URLs has a task in
 * DownloadManager. If so, getDownloadUrl repeats the same scan to pick that URL, and the item is
 * filled with course fields, saved as Gson JSON under that URL and shown with an icon for the task
 * state. setNewData swaps the current id and the list together.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.arialyy.aria.core.download.DownloadTaskEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.manager.DownloadManager;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

public class VideoCourseCacheAdapter extends BaseQuickAdapter<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean, BaseViewHolder> {
    /**
     * Chapter id drawn in selectedColor; every other row uses white.
     */
    private int mCourseCatalogueId;
    private int selectedColor;
    private int white;

    private Gson mGson = new Gson();
    /**
     * Course-level fields copied into each downloaded chapter before saving; when null, items are
     * saved with whatever course fields they already hold.
     */
    private CourseDownload.DownloadCourseVoBean mDownloadCourseVoBean;

    public VideoCourseCacheAdapter(int courseCatalogueId, CourseDownload.DownloadCourseVoBean downloadCourseVoBean, @Nullable List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> data) {
        super(R.layout.rv_item_video_course_cache, data);
        mCourseCatalogueId = courseCatalogueId;
        mDownloadCourseVoBean = downloadCourseVoBean;
        selectedColor = UiUtils.getColor(R.color.cffbe48);
        white = UiUtils.getColor(R.color.white);
    }

    public void setNewData(int courseCatalogueId, @Nullable List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> data) {
        this.mCourseCatalogueId = courseCatalogueId;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean item) {
        TextView tv_chapter_name = helper.getView(R.id.tv_chapter_name);
        tv_chapter_name.setText(item.catalogueName);
        // Set on every bind because recycled row views would otherwise keep a previous row's
        // colour.
        tv_chapter_name.setTextColor(mCourseCatalogueId == item.courseCatalogueId ? selectedColor : white);

        if (isDownload(item)) {
            // Same scan order as isDownload, so this is the URL whose task made that check true.
            String url = getDownloadUrl(item);
            DownloadTaskEntity downloadTaskEntity = DownloadManager.getDownloadTaskEntity(mContext, url);
            // Copying before toJson puts course name, picture, product id and product type into
            // the saved JSON; it also changes the list item itself.
            if (mDownloadCourseVoBean != null) {
                item.courseName = mDownloadCourseVoBean.courseName;
                item.coursePic = mDownloadCourseVoBean.coursePic;
                item.productId = mDownloadCourseVoBean.productId;
                item.productType = mDownloadCourseVoBean.productType;
            }
            // Runs on every bind of such a row, so the stored JSON is rewritten whenever the row
            // is shown.
            DownloadManager.save(mContext, url, mGson.toJson(item));
            helper.setVisible(R.id.iv_download_state, true);
            if (downloadTaskEntity != null) {
                // State 1 selects the accomplished icon; any other state, or no task entity at
                // all, shows the plain download icon.
                helper.setImageResource(R.id.iv_download_state, downloadTaskEntity.getEntity().getState() == 1 ? R.drawable.video_course_download_accomplish : R.drawable.video_course_download);
            } else {
                helper.setImageResource(R.id.iv_download_state, R.drawable.video_course_download);
            }
        } else {
            helper.setVisible(R.id.iv_download_state, false);
            tv_chapter_name.setCompoundDrawables(null, null, null, null);
        }
    }

    private boolean isDownload(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean item) {
        if (item == null) {
            return false;
        }
        // Only courseType 2 checks the per-variant URLs, in list order: with variants a and b
        // where only b has a task, the loop returns true at b.
        if (item.courseType == 2) {
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean playAddressVoListBean : item.playAddressVoList) {
                if (DownloadManager.taskExists(mContext, playAddressVoListBean.videoUrl)) {
                    return true;
                }
            }
        }
        // No downloaded video variant: fall back to the plain play address
        return DownloadManager.taskExists(mContext, item.playAddress);
    }

    private String getDownloadUrl(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean item) {
        if (item == null) {
            return "";
        }
        if (item.courseType == 2) {
            for (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.PlayAddressVoListBean playAddressVoListBean : item.playAddressVoList) {
                if (DownloadManager.taskExists(mContext, playAddressVoListBean.videoUrl)) {
                    return playAddressVoListBean.videoUrl;
                }
            }
        }
        // Fallback for items that are not type 2, or when no variant URL has a task.
        return item.playAddress;
    }
}
