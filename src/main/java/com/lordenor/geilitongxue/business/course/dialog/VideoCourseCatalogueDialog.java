/*
 * Shows a course's chapter list in a dialog and forwards row taps to a listener set by the caller.
 * setCatalogueData builds the adapter and RecyclerView once and later only swaps the data. Each
 * tap reads mOnItemClickListener at that moment, so the listener can be set before or after the
 * data.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.VideoCourseCatalogue2Adapter;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * @Description : 课程视频目录列表对话框
 */
public class VideoCourseCatalogueDialog extends BaseVideoCourseDialog {

    private RecyclerView recycler_view;
    /**
     * Null leaves taps ignored.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    private VideoCourseCatalogue2Adapter mVideoCourseCatalogue2Adapter;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public VideoCourseCatalogueDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = UiUtils.inflate(R.layout.dialog_video_course_catalogue);
        recycler_view = view.findViewById(R.id.recycler_view);
        setContentView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * courseCatalogueId is passed to the adapter along with the list. The first call creates and
     * attaches the adapter; later calls reuse it through setNewData.
     */
    public void setCatalogueData(int courseCatalogueId, List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> list) {
        if (mVideoCourseCatalogue2Adapter == null) {
            mVideoCourseCatalogue2Adapter = new VideoCourseCatalogue2Adapter(courseCatalogueId, list);
            recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            recycler_view.setAdapter(mVideoCourseCatalogue2Adapter);
        } else {
            mVideoCourseCatalogue2Adapter.setNewData(courseCatalogueId, list);
        }

        // Registered again on each call, and passes adapter, view and position through unchanged.
        mVideoCourseCatalogue2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }
}
