/*
 * Drives a two-level course catalogue list, with parent rows for chapters and child rows for
 * lessons, which the base multi-item adapter flattens into one list with expand and collapse.
 * addCatalogusChilds attaches children to a parent and marks that row to expand itself on its next
 * bind. The update methods find a child by parent position and child index, change its work,
 * evaluation, listening or draft fields in place, and rebind the whole list. Child rows read the
 * current lesson from the hosting VideoCourseDetailActivity and the player state to pick their
 * status icon, and a lesson tap is posted on the event bus.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VideoCourseDetailActivity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCatalogue;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.utils.NumberToChnUtils;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * 视频详情章节目录适配器
 */

public class VideoCatalogueAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used to open work screens and to load the playing gif. When it is a
     * VideoCourseDetailActivity, it is also used to read the current lesson.
     */
    private Activity mActivity;
    /** 父目录 */
    public final static int ITEM_TYPE_CATALOGUE = 0;
    /** 子目录 */
    public final static int ITEM_TYPE_CHAPTER = 1;
    /**
     * Update text that is shown above the first parent row only.
     */
    private String mUpdateCatalogue;
    /**
     * Adapter position of a parent row that is waiting to be expanded on its next bind. -1 means
     * none.
     */
    private int mOpenIndex = -1;

    /**
     * Receives the parent id when a parent row with no children is tapped. It may be null, in
     * which case such taps do nothing.
     */
    private OnVideoAdapterListener mOnVideoAdapterListener;
    public void setOnVideoAdapterListener(OnVideoAdapterListener onVideoAdapterListener) {
        this.mOnVideoAdapterListener = onVideoAdapterListener;
    }

    public VideoCatalogueAdapter(Activity activity, String updateCatalogue, List<MultiItemEntity> data) {
        super(data);

        mActivity = activity;
        mUpdateCatalogue = updateCatalogue;
        // Parent and child rows are told apart by item type, and each is bound from its own
        // layout.
        addItemType(ITEM_TYPE_CATALOGUE, R.layout.rv_item_course_detail_chapter);
        addItemType(ITEM_TYPE_CHAPTER, R.layout.rv_item_course_detail_chapter_list);
    }


    /**
     * 增加子目录
     */
    public void addCatalogusChilds(int index, List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> childLists) {
        // Does nothing unless index is inside the list and points at a parent row. In that case it
        // stores the children on that parent and records the index, so convert expands the row
        // when it is rebound.
        List<MultiItemEntity> data = getData();
        if (index >= 0 && index <= data.size() - 1) {
            MultiItemEntity multiItemEntity = data.get(index);
            if (multiItemEntity instanceof VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) {
                mOpenIndex = index;

                VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean parentListBean = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) multiItemEntity;
                parentListBean.setSubItems(childLists);

                // Handing the same list back rebinds every row, and that rebind triggers the
                // pending expansion.
                setNewData(data);
            }
        }
    }


    /** 跟新作业状态，parentPosition, childPosition */
    public void updateWorkStatus(int parentPosition, int childPosition, ChapterWorkEventBus chapterWorkEventBus) {
        // Reaches the child through the parent at parentPosition and then its sub item list. Any
        // index out of range leaves everything unchanged.
        List<MultiItemEntity> data = getData();
        if (parentPosition >= 0 && childPosition >= 0 && parentPosition <= data.size() - 1) {
            MultiItemEntity multiItemEntity = data.get(parentPosition);
            if (multiItemEntity instanceof VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) {
                VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean parentListBean = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) multiItemEntity;
                List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentListBean.getSubItems();
                // The child index is checked against the parent's current sub item list.
                if (childPosition >= 0 && childPosition <= subItems.size() - 1) {
                    CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean = subItems.get(childPosition);
                    // Event types 1 and 2 mark the lesson as scored and store the score as text,
                    // so a score of 85 becomes "85分". Type 3 marks it as being scored. Any other
                    // type changes nothing but still rebinds.
                    if (chapterWorkEventBus.type == 1 || chapterWorkEventBus.type == 2) {
                        courseCatalogueChildrenListBean.taskStatus = 3;
                        courseCatalogueChildrenListBean.score = chapterWorkEventBus.score + "分";
                    } else if(chapterWorkEventBus.type == 3) {
                        courseCatalogueChildrenListBean.taskStatus = 2;
                    }

                    setNewData(data);
                }
            }
        }
    }

    /** 跟评价状态 */
    public void updateEvaluateStatus(int parentPosition, int childPosition) {
        // Uses the same lookup and range checks as updateWorkStatus, then marks the child as
        // evaluated.
        List<MultiItemEntity> data = getData();
        if (parentPosition >= 0 && childPosition >= 0 && parentPosition <= data.size() - 1) {
            MultiItemEntity multiItemEntity = data.get(parentPosition);
            if (multiItemEntity instanceof VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) {
                VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean parentListBean = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) multiItemEntity;
                List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentListBean.getSubItems();
                if (childPosition >= 0 && childPosition <= subItems.size() - 1) {
                    CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean = subItems.get(childPosition);
                    courseCatalogueChildrenListBean.isEvaluate = true;
                    setNewData(data);
                }
            }
        }
    }

    /** 跟新听课进度, parentPosition, childPosition */
    public void updateListen(int parentPosition, int childPosition, ChapterListenerProgressEventbus chapterListenerProgress) {
        List<MultiItemEntity> data = getData();

        if (parentPosition >= 0 && childPosition >= 0 && parentPosition <= data.size() - 1) {
            MultiItemEntity multiItemEntity = data.get(parentPosition);

            if (multiItemEntity instanceof VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) {
                VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean parentListBean = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) multiItemEntity;

                List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentListBean.getSubItems();
                if (childPosition >= 0 && childPosition <= subItems.size() - 1) {
                    CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean chapterListBean = subItems.get(childPosition);

                    //听完或已听完的标记为已完成，否则只在进度增加时更新
                    if (chapterListenerProgress.percent >= 100 || chapterListBean.isHearOut == 1) {
                        chapterListBean.isHearOut = 1;
                        chapterListBean.catalogueListenProgress = "已完成";
                    } else {
                        // The previous percent comes from the stored position, which is
                        // overwritten below. For example, lastListenTime 30 and playTime 120 give
                        // 25. An incoming 40 then shows "完成40%", while an incoming 20 keeps the
                        // old label.
                        int lastPercent = (int)((double)chapterListBean.lastListenTime / chapterListBean.playTime * 100);
                        int percent = chapterListenerProgress.percent;
                        if (percent > lastPercent) {
                            chapterListBean.catalogueListenProgress = "完成" + percent + "%";
                        }
                    }

                    // The position is replaced even when it is lower than before, so the next
                    // comparison starts from the new value.
                    chapterListBean.lastListenTime = chapterListenerProgress.lastTime;

                    setNewData(data);
                }
            }
        }
    }


    /** 更新草稿状态 */
    public void updateDraftStatus(int parentPosition, int childPosition) {
        List<MultiItemEntity> data = getData();
        if (parentPosition >= 0 && childPosition >= 0 && parentPosition <= data.size() - 1) {
            MultiItemEntity multiItemEntity = data.get(parentPosition);
            if (multiItemEntity instanceof VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) {
                VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean parentListBean = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) multiItemEntity;
                List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentListBean.getSubItems();
                if (childPosition >= 0 && childPosition <= subItems.size() - 1) {
                    CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean courseCatalogueChildrenListBean = subItems.get(childPosition);
                    // While taskStatus is 1, the draft flag changes the work tag from "作业" to
                    // "草稿".
                    courseCatalogueChildrenListBean.isDraft = true;

                    setNewData(data);
                }
            }
        }
    }



    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each row kind is bound according to its view type, and the item is cast to the matching
        // bean, so the type and the bean must agree.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_CATALOGUE://父目录
                // The position is captured at bind time and used for the first-row check and the
                // pending expansion test.
                int position = helper.getAdapterPosition();

                VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean catalogue = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) item;

                helper.setText(R.id.tv_updateCatalogue, mUpdateCatalogue);
                // The zero-based index plus one is passed to NumberToChnUtils.NumberToChn for
                // display, so index 0 shows as the first chapter.
                helper.setText(R.id.tv_chapter_index, NumberToChnUtils.NumberToChn(catalogue.index + 1));
                helper.setText(R.id.tv_chapter_name, catalogue.parentCatalogueName);
                helper.setImageResource(R.id.iv_chapter_status, catalogue.isExpanded() ? R.drawable.course_shut : R.drawable.course_close);
                // setGone keeps the update text visible only on the row at position 0.
                helper.setGone(R.id.tv_updateCatalogue, position == 0);

                //二层课程目录展开
                if (mOpenIndex == position && ! catalogue.isExpanded()) {
                    helper.getView(R.id.rl_item).post(new Runnable() {
                        @Override
                        public void run() {
                            expand(mOpenIndex);
                            mOpenIndex = -1;
                        }
                    });
                }

                //点击课程目录
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no children are loaded, the tap goes to the listener with the parent
                        // id; otherwise the row toggles. The position is read at tap time because
                        // expanding rows above this one shifts it from the bound value.
                        List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> chapters = catalogue.getSubItems();
                        if (chapters == null || chapters.size() == 0) {
                            if (mOnVideoAdapterListener != null) {
                                mOnVideoAdapterListener.onClickCatalogue(catalogue.parentCatalogueId);
                            }
                        } else {
                            if (catalogue.isExpanded()) {
                                collapse(helper.getAdapterPosition());
                            } else {
                                expand(helper.getAdapterPosition());
                            }
                        }
                    }
                });


                break;
            case ITEM_TYPE_CHAPTER://子目录
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean child = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) item;

                // The child is found through its parent row in the flat list, and the cast assumes
                // that row is a catalogue parent.
                int parentPosition = getParentPosition(child);

                VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean parentItem = (VideoCatalogue.CatalogueItemVoBean.CatalogueParentItemVoListBean) getData().get(parentPosition);
                List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentItem.getSubItems();

                // The child's index among its siblings decides whether the divider is drawn, and
                // the last child gets none.
                int index = subItems.indexOf(child);

                helper.setText(R.id.tv_course_name, child.catalogueName);
                helper.setText(R.id.tv_course_lecturer, child.lecturerName);
                // playTime is multiplied by 1000 before CourseUtils.getPlayTime formats it, so 90
                // is passed as 90000.
                helper.setText(R.id.tv_course_duration, "时长" + CourseUtils.getPlayTime(child.playTime * 1000));
                helper.setGone(R.id.view_line, index != subItems.size() - 1);

                // -1 means there is no current lesson. It stays -1 when the host is not a
                // VideoCourseDetailActivity or has no current lesson.
                int currentCatalogueId = -1;
                if (mActivity instanceof VideoCourseDetailActivity) {
                    VideoCourseDetailActivity videoCourseDetailActivity = (VideoCourseDetailActivity) mActivity;
                    if (videoCourseDetailActivity.getCurrentCatalogue() != null) {
                        currentCatalogueId = videoCourseDetailActivity.getCurrentCatalogue().courseCatalogueId;
                    }
                }

                //播放状态
                if (child.courseCatalogueId == currentCatalogueId) {
                    helper.setVisible(R.id.iv_play_status, true);
                    helper.setVisible(R.id.tv_play_status, false);
                    GSYVideoManager gsyVideoManager = GSYVideoManager.instance();
                    if (gsyVideoManager != null && gsyVideoManager.isPlaying()) {
                        ImageLoader.withGif(mActivity, R.drawable.lordenor_play_gif, (ImageView) helper.getView(R.id.iv_play_status));
                    } else {
                        helper.setImageResource(R.id.iv_play_status, R.drawable.course_suspended);
                    }
                } else {
                    // For other lessons, statuses 0 and 3 show the lesson number from listId,
                    // status 1 shows a try icon and status 2 shows a lock icon.
                    if (child.catalogueStatus == 0) {//无状态，展示课时
                        helper.setVisible(R.id.iv_play_status, false);
                        helper.setVisible(R.id.tv_play_status, true);
                        helper.setText(R.id.tv_play_status, String.valueOf(child.listId));
                    } else if (child.catalogueStatus == 1) {//试看
                        helper.setVisible(R.id.iv_play_status, true);
                        helper.setVisible(R.id.tv_play_status, false);
                        helper.setImageResource(R.id.iv_play_status, R.drawable.course_try);
                    } else if (child.catalogueStatus == 2) {//锁
                        helper.setVisible(R.id.iv_play_status, true);
                        helper.setVisible(R.id.tv_play_status, false);
                        helper.setImageResource(R.id.iv_play_status, R.drawable.course_lock);
                    } else if (child.catalogueStatus == 3) {//展示课时
                        helper.setVisible(R.id.iv_play_status, false);
                        helper.setVisible(R.id.tv_play_status, true);
                        helper.setText(R.id.tv_play_status, String.valueOf(child.listId));
                    }
                }


                //作业状态 0不显示：1显示：2评分中：3已评分
                if (child.taskStatus == 0) {
                    helper.setGone(R.id.tv_course_job, false);
                } else if (child.taskStatus == 1) {
                    helper.setGone(R.id.tv_course_job, true);
                    helper.setText(R.id.tv_course_job, child.isDraft ? "草稿" : "作业");
                    helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_course_job,R.drawable.shape_rectangle_corners_8px_solid_c9494ae);
                } else if (child.taskStatus == 2) {
                    helper.setGone(R.id.tv_course_job, true);
                    helper.setText(R.id.tv_course_job, "评分中");
                    helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.c9494ae));
                    helper.setBackgroundRes(R.id.tv_course_job,R.drawable.shape_rectangle_corners_8px_solid_white_stroke_1px_c9494ae);
                } else if (child.taskStatus == 3) {
                    helper.setGone(R.id.tv_course_job, true);
                    // score holds display text, such as the text built in updateWorkStatus.
                    helper.setText(R.id.tv_course_job, child.score);
                    helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.cffbe48));
                    helper.setBackgroundRes(R.id.tv_course_job,R.drawable.shape_rectangle_corners_8px_solid_white_stroke_1px_cffbe48);
                } else if (child.taskStatus == 4) {
                    helper.setGone(R.id.tv_course_job, true);
                    helper.setText(R.id.tv_course_job, "作业");
                    helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.cdddddd));
                    helper.setBackgroundRes(R.id.tv_course_job,R.drawable.shape_rectangle_corners_8px_solid_white_stroke_1px_cdddddd);
                }

                //进度
                if (child.catalogueStatus == 2) {
                    helper.setVisible(R.id.tv_course_progress, false);
                } else {
                    helper.setVisible(R.id.tv_course_progress, true);
                    helper.setText(R.id.tv_course_progress, child.catalogueListenProgress);
                    helper.setTextColor(R.id.tv_course_progress, child.isHearOut == 1 ? UiUtils.getColor(R.color.c999999) : UiUtils.getColor(R.color.cffbe48));
                }

                //点击进行作业
                helper.setOnClickListener(R.id.tv_course_job, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提交作业
                        if (child.taskStatus == 1) {
                            IntentUtils.courseWork(mActivity, child.courseName, child.catalogueName, child.courseCatalogueId, child.productType, child.productId);
                        } else if(child.taskStatus == 2 || child.taskStatus == 3) {
                            IntentUtils.homeWorkDetail(mActivity, child.courseCatalogueId, child.productId);
                        }
                    }
                });

                //点击章节目录
                helper.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Locked lessons only show a toast. Any other tap is posted on the event
                        // bus as code 4 with the lesson, and whoever handles that code deals with
                        // playback.
                        if (child.catalogueStatus == 2) {
                            ToastUtils.showShort("暂时没有权限，请购买后重试");
                        } else {
                            EventBusUtils.sendEvent(new BaseEventBus<>(4, child));
                        }
                    }
                });

                break;
        }

    }

    /**
     * Callback for a tap on a parent row that has no children yet. It receives parentCatalogueId.
     */
    public interface  OnVideoAdapterListener {
        void onClickCatalogue(int catalogueId);
    }
}
