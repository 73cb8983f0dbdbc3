/*
 * Lists downloaded courses with their cover, name, lecturer, type label and a cached-chapter
 * count. In edit mode each row also shows a check icon that follows the item's isChecked flag.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.MyCourseDownload;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;

import java.util.List;

public class MyCourseDownloadAdapter extends BaseQuickAdapter<MyCourseDownload, BaseViewHolder> {

    private boolean isEdit;

    public MyCourseDownloadAdapter(@Nullable List<MyCourseDownload> data) {
        super(R.layout.item_my_course_download, data);
    }

    /**
     * Rebinds every row so all delete icons appear or disappear together.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseDownload item) {
        int position = helper.getAdapterPosition();
        helper.setGone(R.id.iv_delete,isEdit);
        // The divider shows on every row except the one at the last position when bound.
        helper.setGone(R.id.view_divider, position != getItemCount() - 1);
        helper.setImageResource(R.id.iv_delete, item.isChecked ? R.drawable.my_homework_right : R.drawable.my_homework_empty);
        helper.setText(R.id.tv_course_name, item.courseName);
        helper.setText(R.id.tv_lecturer, item.lecturerName);
        // When total equals downCount, e.g. 10 of 10, the text reads 已缓存全部章节; with 4 of 10 it
        // reads 已缓存4章节.
        helper.setText(R.id.tv_download_count, "已缓存" + (item.total == item.downCount ? "全部" : item.downCount) + "章节");
        helper.setText(R.id.tv_course_type, CourseUtils.getCourseLabel(item.courseType));
        ImageLoader.with(mContext, item.coursePic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x5, (ImageView) helper.getView(R.id.iv_course_cover));
    }
}
