/*
 * Binds each term course entry to one rv_item_semester_course row, filling in the course name,
 * lecturer and update-catalogue text, a label derived from the course type, and a cover image
 * loaded from the entry's picture field.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.SemesterCourse;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;

import java.util.List;

/**
 * 学期课程
 */

public class SemesterCourseAdapter extends BaseQuickAdapter<SemesterCourse.CourseDetailBean.TermCourseListBean, BaseViewHolder> {

    public SemesterCourseAdapter(@Nullable List<SemesterCourse.CourseDetailBean.TermCourseListBean> data) {
        // Every row uses this one layout, and the list may be null, which the base adapter treats
        // as an empty list.
        super(R.layout.rv_item_semester_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SemesterCourse.CourseDetailBean.TermCourseListBean item) {
        helper.setText(R.id.tv_product_name, item.courseName);
        helper.setText(R.id.tv_lecturer_name, item.lecturerName);
        helper.setText(R.id.tv_update_catalogue, item.updateCatalogue);
        // courseType is a code that CourseUtils.getCourseLabel turns into display text, so it is
        // never shown raw.
        helper.setText(R.id.tv_product_type, CourseUtils.getCourseLabel(item.courseType));

        ImageLoader.with(mContext, item.coursePic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x4, (ImageView) helper.getView(R.id.iv_product_pic));
    }

}
