/*
 * Renders rows of the download task list from the Aria DownloadEntity that each CourseDownloadTask
 * carries. The entity state is mapped to a progress bar style, a status icon and a status text.
 * The catalogue item shown in each row is rebuilt from the JSON held in the entity's extra string.
 * Two flags set from outside affect every row and trigger a full rebind: isEdit toggles the
 * per-row selection icon, and isRunningTask decides whether a task in state 4 is drawn as
 * downloading or as paused.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import com.arialyy.aria.core.download.DownloadEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownloadTask;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * @Description :课程下载任务适配器
 */
public class CourseDownloadTaskAdapter extends BaseQuickAdapter<CourseDownloadTask, BaseViewHolder> {

    /**
     * Parses the entity's stored JSON back into the catalogue item on every bind.
     */
    private Gson mGson =new Gson();
    /**
     * When true, rows show the selection icon and hide the status icon for unfinished tasks.
     */
    private boolean isEdit;
    /**
     * When false, a task whose state is 4 is drawn the same way as a paused one.
     */
    private boolean isRunningTask;

    public CourseDownloadTaskAdapter(@Nullable List<CourseDownloadTask> data,boolean isRunningTask) {
        super(R.layout.item_course_download_task, data);
        this.isRunningTask =isRunningTask;
    }

    public void setIsRunningTask(boolean isRunningTask) {
        this.isRunningTask = isRunningTask;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDownloadTask item) {
        int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        int c999999 = UiUtils.getColor(R.color.c999999);
        int cd0021b = UiUtils.getColor(R.color.cd0021b);
        DownloadEntity downloadEntity = item.downloadEntity;
        // The entity's extra string must hold JSON of the catalogue child bean, since
        // catalogueName is read from the result below.
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean bean = mGson.fromJson(downloadEntity.getStr(),CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean.class);
        int state = downloadEntity.getState();

        int percent = downloadEntity.getPercent();
        long fileSize = downloadEntity.getFileSize();
        long currentProgress = downloadEntity.getCurrentProgress();
        ProgressBar pb_download_progress = helper.getView(R.id.pb_download_progress);

        helper.setText(R.id.tv_course_name,bean.catalogueName);
        // The selection icon follows item.checked; its visibility is then set from isEdit alone,
        // because setGone shows the view on true and hides it on false.
        helper.setImageResource(R.id.iv_delete,item.checked?R.drawable.my_homework_right:R.drawable.my_homework_empty);
       helper.setGone(R.id.iv_delete,isEdit);
        // The status icon shows whenever the list is not in edit mode; in edit mode it shows only
        // for finished tasks, and the state 1 branch below hides it in either case.
        helper.setGone(R.id.tv_status,!isEdit||state== 1);
        // 下载状态 -1:其他 0:失败 1:完成 2:停止 3:等待 4:下载中 5:预处理 6:预处理完成
        switch (state){
            // Other, waiting and both preprocessing states share the waiting look, with the
            // error-style progress drawable and grey text.
            case -1:
            case 3:
            case 5:
            case 6:

                pb_download_progress.setProgress(percent);
                pb_download_progress.setProgressDrawable(UiUtils.getDrawable(R.drawable.lordenor_study_progress_error_style));

                helper.setImageResource(R.id.tv_status, R.drawable.my_download_course_stop);
                helper.setText(R.id.tv_download_progress,"等待缓存");
                helper.setTextColor(R.id.tv_download_progress, c999999);
                helper.setGone(R.id.tv_course_size, false);
                helper.setGone(R.id.ll_download_progress, true);

                break;
            case 0:
                // Failed tasks keep their last percent, show a refresh icon and red text.
                pb_download_progress.setProgress(percent);
                pb_download_progress.setProgressDrawable(UiUtils.getDrawable(R.drawable.lordenor_study_progress_error_style));
                helper.setImageResource(R.id.tv_status, R.drawable.my_download_course_refresh);
                helper.setText(R.id.tv_download_progress, "缓存失败");
                helper.setTextColor(R.id.tv_download_progress, cd0021b);
                helper.setGone(R.id.tv_course_size, false);
                helper.setGone(R.id.ll_download_progress, true);
                break;
            case 1:
                // Finished tasks show a full bar and the total size formatted by
                // byte2FitMemorySize, in place of the progress block.
                pb_download_progress.setProgress(100);
                pb_download_progress.setProgressDrawable(UiUtils.getDrawable(R.drawable.lordenor_study_progress_style));
                helper. setText(R.id.tv_course_size,"大小 "+CourseUtils.byte2FitMemorySize(fileSize));
                helper.setGone(R.id.tv_course_size,true);
                helper.setGone(R.id.ll_download_progress,false);
                helper.setGone(R.id.tv_status,false);
                break;
            case 2:
                pb_download_progress.setProgress(percent);
                pb_download_progress.setProgressDrawable(UiUtils.getDrawable(R.drawable.lordenor_study_progress_error_style));
                helper.setImageResource(R.id.tv_status, R.drawable.my_suspended);
                helper.setText(R.id.tv_download_progress,"暂停");
                helper.setTextColor(R.id.tv_download_progress,c999999);
                helper.setGone(R.id.tv_course_size,false);
                helper.setGone(R.id.ll_download_progress,true);
                break;
            case 4:
                pb_download_progress.setProgress(percent);
                // In the running list the text shows downloaded bytes over total, both formatted;
                // otherwise the row looks paused even though the entity still reports state 4.
                if (isRunningTask) {
                    pb_download_progress.setProgressDrawable(UiUtils.getDrawable(R.drawable.lordenor_study_progress_style));
                    helper.setImageResource(R.id.tv_status, R.drawable.my_download_course);
                    helper.setText(R.id.tv_download_progress,"正在缓存 "+ CourseUtils.byte2FitMemorySize(currentProgress)+"/"+CourseUtils.byte2FitMemorySize(fileSize));
                    helper.setTextColor(R.id.tv_download_progress, cffbe48);
                    helper.setGone(R.id.tv_course_size, false);
                    helper.setGone(R.id.ll_download_progress, true);
                }else{
                    pb_download_progress.setProgressDrawable(UiUtils.getDrawable(R.drawable.lordenor_study_progress_error_style));
                    helper.setImageResource(R.id.tv_status, R.drawable.my_suspended);
                    helper.setText(R.id.tv_download_progress,"暂停");
                    helper.setTextColor(R.id.tv_download_progress,c999999);
                    helper.setGone(R.id.tv_course_size,false);
                    helper.setGone(R.id.ll_download_progress,true);
                }

                break;
        }
    }


}
