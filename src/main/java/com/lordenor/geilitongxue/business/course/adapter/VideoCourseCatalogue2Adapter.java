/*
 * Lists a course's chapters, styling each row by its catalogueStatus and by whether it is the
 * current chapter. setNewData replaces the current chapter id and the list together, and convert
 * reads both on each bind.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

public class VideoCourseCatalogue2Adapter extends BaseQuickAdapter<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean, BaseViewHolder> {
    /**
     * Colours are resolved once, when the adapter is constructed, and reused for every row.
     */
    int selectedColor = UiUtils.getColor(R.color.cffbe48);
    int white = UiUtils.getColor(R.color.white);
    int normalBackgroundColor = UiUtils.getColor(R.color.c66c4a77e);
    int disabledBackgroundColor = UiUtils.getColor(R.color.c70000000);
    int disabledTextColor = UiUtils.getColor(R.color.c999999);
    /**
     * Id of the chapter shown in selectedColor among enabled rows.
     */
    private int mCourseCatalogueId;

    public VideoCourseCatalogue2Adapter(int courseCatalogueId, @Nullable List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> data) {
        super(R.layout.rv_item_video_course_catalogue, data);
        mCourseCatalogueId = courseCatalogueId;
    }

    public void setNewData(int courseCatalogueId, @Nullable List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> data) {
        this.mCourseCatalogueId = courseCatalogueId;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean item) {
        helper.setText(R.id.tv_chapter_name, item.catalogueName);
        // Statuses 0, 1 and 3 get the normal background, and the selected colour when the ids
        // match. Any other status gets the disabled background and disabled text colour regardless
        // of selection.
        if (item.catalogueStatus == 0 || item.catalogueStatus == 1 || item.catalogueStatus == 3) {
            helper.setBackgroundColor(R.id.tv_chapter_name, normalBackgroundColor);
            helper.setTextColor(R.id.tv_chapter_name, mCourseCatalogueId == item.courseCatalogueId ? selectedColor : white);
        } else {
            helper.setBackgroundColor(R.id.tv_chapter_name, disabledBackgroundColor);
            helper.setTextColor(R.id.tv_chapter_name, disabledTextColor);
        }
    }
}
