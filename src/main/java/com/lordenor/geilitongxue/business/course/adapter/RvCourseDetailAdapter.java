/*
 * Binds a two-level course catalogue in which parent chapters (item type 0) expand to show their
 * child lessons (item type 1). Each bind reads the currently playing lesson from PlayerManager to
 * draw play state. It also opens, once, the chapter holding the playing lesson or, failing that,
 * the last-listened lesson. Child rows show a play-status marker, a homework badge and listen
 * progress, and report taps through OnClickChapterListener. The update methods change one lesson
 * bean in place and call setNewData so every visible row rebinds from the changed data.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.VoiceCatalogueDetailActivity;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.event.ChapterListenerProgressEventbus;
import com.lordenor.geilitongxue.business.course.event.ChapterWorkEventBus;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.utils.NumberToChnUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

public class RvCourseDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Used for GIF loading and to check which screen hosts the list; on
     * VoiceCatalogueDetailActivity the homework badge is always hidden.
     */
    private Activity mActivity;
    /**
     * Gates the paused marker on the last-listened lesson; when false, only the lesson actually
     * playing gets a play icon.
     */
    private boolean mIsListen;
    /**
     * Catalogue id that gets the paused marker. It is set to -1 once a chapter holding the playing
     * lesson auto-opens, so the marker is not drawn while something is really playing.
     */
    private int mLastListenCatalogueId;
    private OnClickChapterListener mOnClickChapterListener;

    /**
     * Receives taps on a lesson row or its homework badge, with the chapter's own index field and
     * the lesson's index inside that chapter.
     */
    public interface OnClickChapterListener {
        void onClickChapter(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listenerBean, int parentIndex, int chidlIndex);

        void onClickWork(CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean listenerBean, int parentIndex, int chidlIndex);
    }

    public void setOnClickChapterListener(OnClickChapterListener onClickChapterListener) {
        mOnClickChapterListener = onClickChapterListener;
    }

    /**
     * Item type codes; each bean's getItemType must return one of these for its layout to be
     * found.
     */
    public static final int COURSE_DETAIL_CHAPTER = 0;
    public static final int COURSE_DETAIL_CHAPTER_LIST = 1;
    /**
     * catalogueStatus values; they decide the play-status marker and whether progress is shown.
     */
    public static final int CATALOGUE_STATUS_FREE = 0; //免费目录
    public static final int CATALOGUE_STATUS_CHARGE_AUDITION = 1; //收费试听
    public static final int CATALOGUE_STATUS_CHARGE_LOCK = 2; //收费且未购买
    public static final int CATALOGUE_STATUS_CHARGE_ALREADY = 3; //收费其已购买
    /**
     * isHearOut values; 1 means the lesson was listened to the end, which freezes its progress in
     * updateListen.
     */
    public static final int IS_HEAR_OUT = 1;
    public static final int IS_HEAR_OUT_NOT = 0;

    /**
     * Probe bean whose only set field is courseCatalogueId, matched with indexOf against each
     * chapter's lessons to find the last-listened one. Its id becomes -1 after the first match, so
     * it opens only one chapter.
     */
    private CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean mLastListener;

    /**
     * taskStatus values, mapped in convert to no badge, a homework/draft badge, a grading badge, a
     * score badge or a greyed locked badge.
     */
    public static final int TASK_STATUS_BLANK = 0;
    public static final int TASK_STATUS_SHOW = 1;
    public static final int TASK_STATUS_GRADE = 2;
    public static final int TASK_STATUS_PERFORMANCE = 3;
    public static final int TASK_STATUS_LOCK = 4;

    /**
     * Stores the last-listened id twice: once as the probe used to auto-open its chapter, once as
     * the id that receives the paused marker.
     */
    public RvCourseDetailAdapter(Activity activity, boolean isListen, int lastListenCatalogueId, List<MultiItemEntity> data) {
        super(data);
        mActivity = activity;
        mIsListen = isListen;
        // Registers one layout per item type; items of any other type have no layout here.
        addItemType(COURSE_DETAIL_CHAPTER, R.layout.rv_item_course_detail_chapter);
        addItemType(COURSE_DETAIL_CHAPTER_LIST, R.layout.rv_item_course_detail_chapter_list);
        mLastListener = new CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean();
        mLastListener.courseCatalogueId = lastListenCatalogueId;
        mLastListenCatalogueId = lastListenCatalogueId;
    }

    /**
     * Expands a chapter on a later pass of the view's message queue rather than in the middle of
     * binding. Expansion inserts rows into the data the adapter is laying out.
     */
    private void openParentByPos(View view, int position, CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parentListBean) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The chapter's index is looked up again at run time because rows may have shifted
                // since the post. It is then offset by the header count, since expand takes an
                // adapter position; if the chapter is gone, nothing happens.
                int current = getData().indexOf(parentListBean);
                if (current != -1) {
                    expand(current + getHeaderLayoutCount());
                    // Marks the chapter as auto-opened so later binds skip the auto-open check
                    // even after the user collapses it.
                    parentListBean.isExpandable = true;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // May be null when nothing is playing; every use below checks for that or passes it to
        // indexOf.
        CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playCourse =
                PlayerManager.getInstance().getPlayChapter();

        switch (item.getItemType()) {
            case COURSE_DETAIL_CHAPTER:
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parentListBean = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) item;
                helper.setGone(R.id.tv_updateCatalogue, false);
                // The chapter index field is zero-based, so chapter 0 is shown as the numeral for
                // 1.
                helper.setText(R.id.tv_chapter_index, NumberToChnUtils.NumberToChn(parentListBean.index + 1));
                helper.setText(R.id.tv_chapter_name, parentListBean.parentCatalogueName);
                helper.setImageResource(R.id.iv_chapter_status,
                        parentListBean.isExpanded() ? R.drawable.course_shut : R.drawable.course_close);

                // Auto-open runs only for a chapter that is collapsed and never auto-opened. The
                // playing lesson takes priority over the last-listened one.
                if (!parentListBean.isExpanded() && !parentListBean.isExpandable) {
                    // Matching goes through the bean's equals, so whether a lesson counts as "the
                    // playing one" depends on how that class compares.
                    int parentIndexOf = parentListBean.courseCatalogueChildrenList.indexOf(playCourse);
                    if (parentIndexOf != -1) {
                        openParentByPos(helper.getView(R.id.tv_chapter_index), helper.getAdapterPosition(), parentListBean);
                        // Once the playing lesson's chapter opens, the last-listened paused marker
                        // is dropped for good.
                        mLastListenCatalogueId = -1;
                    } else {
                        if (mLastListener.courseCatalogueId != -1) {
                            int lastIndex = parentListBean.courseCatalogueChildrenList.indexOf(mLastListener);
                            if (lastIndex != -1) {
                                openParentByPos(helper.getView(R.id.tv_chapter_index), helper.getAdapterPosition(), parentListBean);
                                mLastListener.courseCatalogueId = -1;
                            }
                        }
                    }
                }

                // The position is read at click time because expanding or collapsing other
                // chapters shifts this row after it was bound.
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (parentListBean.isExpanded()) {
                            collapse(helper.getAdapterPosition());
                        } else {
                            expand(helper.getAdapterPosition());
                        }
                    }
                });
                break;

            case COURSE_DETAIL_CHAPTER_LIST:
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean =
                        (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean) item;

                // The returned position is used directly as an index into getData(), the same flat
                // list that holds both chapters and expanded lessons.
                int parentPosotion = getParentPosition(childrenListBean);
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parent =
                        (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) getData().get(parentPosotion);
                List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> courseCatalogueChildrenList
                        = parent.courseCatalogueChildrenList;
                // Zero-based index of this lesson within its chapter. It drives the divider and is
                // passed to both click callbacks.
                int indexOf = courseCatalogueChildrenList.indexOf(childrenListBean);

                helper.setText(R.id.tv_course_name, childrenListBean.catalogueName);
                helper.setText(R.id.tv_course_lecturer, childrenListBean.lecturerName);
                // playTime is scaled by 1000 before formatting; updateListen compares it with
                // lastListenTime in the same unit.
                helper.setText(R.id.tv_course_duration, "时长" + CourseUtils.getPlayTime(childrenListBean.playTime * 1000));
                // setGone's flag is visibility, so the divider shows under every lesson but the
                // last. With 3 lessons, indexes 0 and 1 get a line and index 2 does not.
                helper.setGone(R.id.view_line, indexOf != courseCatalogueChildrenList.size() - 1);

                // Compares catalogue ids directly instead of using equals.
                boolean isCurrentPlay = playCourse != null && playCourse.courseCatalogueId == childrenListBean.courseCatalogueId ? true : false;
                boolean isPlayCurrentChapter = false;

                // A probe carrying only the playing lesson's id tells whether the playing lesson
                // sits in this chapter. If it does, no lesson in the chapter gets the
                // last-listened marker.
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean probeBean
                        = new CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean();
                if (playCourse != null) {
                    probeBean.courseCatalogueId = playCourse.courseCatalogueId;
                    int playIndex = courseCatalogueChildrenList.indexOf(probeBean);
                    if (playIndex != -1) {
                        isPlayCurrentChapter = true;
                    }
                }

                // The playing lesson shows an animated GIF while the player runs and the paused
                // icon otherwise; the number text is hidden either way.
                if (isCurrentPlay) {
                    helper.setVisible(R.id.iv_play_status, true);
                    helper.setVisible(R.id.tv_play_status, false);
                    if (PlayerManager.getInstance().isPlay()) {
                        ImageLoader.withGif(mActivity, R.drawable.lordenor_play_gif, (ImageView) helper.getView(R.id.iv_play_status));
                    } else {
                        helper.setImageResource(R.id.iv_play_status, R.drawable.course_suspended);
                    }
                } else if (mLastListenCatalogueId == childrenListBean.courseCatalogueId && mIsListen && !isPlayCurrentChapter
                        && (childrenListBean.catalogueStatus == CATALOGUE_STATUS_FREE
                            || childrenListBean.catalogueStatus == CATALOGUE_STATUS_CHARGE_AUDITION
                            || childrenListBean.catalogueStatus == CATALOGUE_STATUS_CHARGE_ALREADY )) {
                    // Last-listened lesson while in listen mode, with nothing in its chapter
                    // playing and the lesson playable (free, audition or bought): it gets a static
                    // paused icon.
                    helper.setVisible(R.id.iv_play_status, true);
                    helper.setVisible(R.id.tv_play_status, false);
                    helper.setImageResource(R.id.iv_play_status, R.drawable.course_suspended);
                } else {
                    // Free and bought lessons show their listId number, audition ones a try icon,
                    // locked ones a lock. A status outside 0–3 sets neither view, so a recycled
                    // holder keeps what it showed before.
                    if (childrenListBean.catalogueStatus == CATALOGUE_STATUS_FREE) {
                        helper.setVisible(R.id.iv_play_status, false);
                        helper.setVisible(R.id.tv_play_status, true);
                        helper.setText(R.id.tv_play_status, String.valueOf(childrenListBean.listId));
                    } else if (childrenListBean.catalogueStatus == CATALOGUE_STATUS_CHARGE_AUDITION) {
                        helper.setVisible(R.id.iv_play_status, true);
                        helper.setVisible(R.id.tv_play_status, false);
                        helper.setImageResource(R.id.iv_play_status, R.drawable.course_try);
                    } else if (childrenListBean.catalogueStatus == CATALOGUE_STATUS_CHARGE_LOCK) {
                        helper.setVisible(R.id.iv_play_status, true);
                        helper.setVisible(R.id.tv_play_status, false);
                        helper.setImageResource(R.id.iv_play_status, R.drawable.course_lock);
                    } else if (childrenListBean.catalogueStatus == CATALOGUE_STATUS_CHARGE_ALREADY) {
                        helper.setVisible(R.id.iv_play_status, false);
                        helper.setVisible(R.id.tv_play_status, true);
                        helper.setText(R.id.tv_play_status, String.valueOf(childrenListBean.listId));
                    }
                }

                // A taskStatus outside 0–4 sets nothing here, so the badge keeps its earlier state
                // from a recycled holder.
                if (childrenListBean.taskStatus == TASK_STATUS_BLANK) {
                    helper.setGone(R.id.tv_course_job, false);
                } else {
                    if (mActivity instanceof VoiceCatalogueDetailActivity) {
                        helper.setGone(R.id.tv_course_job, false);
                    } else {
                        if (childrenListBean.taskStatus == TASK_STATUS_SHOW) {
                            helper.setGone(R.id.tv_course_job, true);
                            // The draft text appears only after updateDraftStatus or the loaded
                            // data sets isDraft; otherwise the plain homework text shows.
                            helper.setText(R.id.tv_course_job, childrenListBean.isDraft ? "草稿" : "作业");
                            helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.white));
                            helper.setBackgroundRes(R.id.tv_course_job, R.drawable.shape_rectangle_corners_8px_solid_c9494ae);
                        } else if (childrenListBean.taskStatus == TASK_STATUS_GRADE) {
                            helper.setGone(R.id.tv_course_job, true);
                            helper.setText(R.id.tv_course_job, "评分中");
                            helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.c9494ae));
                            helper.setBackgroundRes(R.id.tv_course_job, R.drawable.shape_rectangle_corners_8px_solid_white_stroke_1px_c9494ae);
                        } else if (childrenListBean.taskStatus == TASK_STATUS_PERFORMANCE) {
                            helper.setGone(R.id.tv_course_job, true);
                            // score holds display text; updateWorkStatus sets it as the number
                            // followed by the points suffix.
                            helper.setText(R.id.tv_course_job, childrenListBean.score);
                            helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.cffbe48));
                            helper.setBackgroundRes(R.id.tv_course_job, R.drawable.shape_rectangle_corners_8px_solid_white_stroke_1px_cffbe48);
                        } else if (childrenListBean.taskStatus == TASK_STATUS_LOCK) {
                            helper.setGone(R.id.tv_course_job, true);
                            helper.setText(R.id.tv_course_job, "作业");
                            helper.setTextColor(R.id.tv_course_job, UiUtils.getColor(R.color.cdddddd));
                            helper.setBackgroundRes(R.id.tv_course_job, R.drawable.shape_rectangle_corners_8px_solid_white_stroke_1px_cdddddd);
                        }
                    }
                }

                // Locked lessons hide progress entirely. Others show the server or updateListen
                // text, grey once fully heard and in the accent colour while unfinished.
                if (childrenListBean.catalogueStatus == CATALOGUE_STATUS_CHARGE_LOCK) {
                    helper.setVisible(R.id.tv_course_progress, false);
                } else {
                    helper.setVisible(R.id.tv_course_progress, true);
                    helper.setText(R.id.tv_course_progress, childrenListBean.catalogueListenProgress);
                    helper.setTextColor(R.id.tv_course_progress,
                            childrenListBean.isHearOut == IS_HEAR_OUT ? UiUtils.getColor(R.color.c999999) : UiUtils.getColor(R.color.cffbe48));
                }

                helper.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickChapterListener != null) {
                            // parent.index is the chapter's own index field, not its position in
                            // getData().
                            mOnClickChapterListener.onClickChapter(childrenListBean, parent.index, indexOf);
                        }
                    }
                });
                helper.setOnClickListener(R.id.tv_course_job, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickChapterListener != null) {
                            mOnClickChapterListener.onClickWork(childrenListBean, parent.index, indexOf);
                        }
                    }
                });
                break;
        }
    }

    /**
     * parentPos must be the flat position in getData() of a chapter row. Any other row, or an
     * out-of-range index, makes this a no-op. childPos indexes that chapter's sub-items.
     */
    public void updateListen(int parentPos, int childPos, ChapterListenerProgressEventbus chapterListenerProgress) {
        List<MultiItemEntity> data = getData();
        if (parentPos < 0 || childPos < 0 || parentPos > data.size() - 1) {
            return;
        }
        MultiItemEntity multiItemEntity = data.get(parentPos);
        if (multiItemEntity instanceof CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) {
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parentListBean = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) multiItemEntity;
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentListBean.getSubItems();
            if (childPos < 0 || childPos > subItems.size() - 1) {
                return;
            }
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean = subItems.get(childPos);
            // A finished lesson keeps its completed text whatever later events report.
            if (childrenListBean.isHearOut == IS_HEAR_OUT) {
                return;
            }

            // Only exactly 100 marks completion; a higher value goes through the comparison below
            // instead.
            if (chapterListenerProgress.percent == 100) {
                childrenListBean.isHearOut = IS_HEAR_OUT;
                childrenListBean.catalogueListenProgress = "已完成";
            } else {
                // Previous percent is derived from the stored listen time. With playTime 200 and
                // lastListenTime 50 it is 25; an event of 40 sets the text to 40% and
                // lastListenTime to 80. With playTime 0 the ratio is NaN (0 percent) or infinite
                // (Integer.MAX_VALUE percent, so no update).
                double listenRatio = (double) childrenListBean.lastListenTime / (double) childrenListBean.playTime;
                int lastPercent = (int) (listenRatio * 100);
                int percent = chapterListenerProgress.percent;
                // Progress only moves forward; an equal or lower percent leaves both text and time
                // unchanged.
                if (percent > lastPercent) {
                    childrenListBean.catalogueListenProgress = "完成" + percent + "%";
                    double ratio = percent / 100.0;
                    childrenListBean.lastListenTime = (int) (childrenListBean.playTime * ratio);
                }
            }
            // Hands the same list back so the whole adapter rebinds with the mutated bean.
            setNewData(data);
        }
    }

    /**
     * Same position rules as updateListen. Event types 1 and 2 turn the badge into a score, type 3
     * into grading. Other types change nothing but still trigger a full rebind.
     */
    public void updateWorkStatus(int parentPos, int childPos, ChapterWorkEventBus chapterWorkEventBus) {
        List<MultiItemEntity> data = getData();
        if (parentPos < 0 || childPos < 0 || parentPos > data.size() - 1) {
            return;
        }
        MultiItemEntity multiItemEntity = data.get(parentPos);
        if (multiItemEntity instanceof CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) {
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parentListBean = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) multiItemEntity;
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentListBean.getSubItems();
            if (childPos < 0 || childPos > subItems.size() - 1) {
                return;
            }
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean = subItems.get(childPos);
            if (chapterWorkEventBus.type == 1 || chapterWorkEventBus.type == 2) {
                childrenListBean.taskStatus = TASK_STATUS_PERFORMANCE;
                childrenListBean.score = String.valueOf(chapterWorkEventBus.score) + "分";
            } else if (chapterWorkEventBus.type == 3) {
                childrenListBean.taskStatus = TASK_STATUS_GRADE;
            }
            setNewData(data);
        }
    }

    /**
     * Same position rules as updateListen. Setting isDraft switches a show-status badge to the
     * draft text on the next bind.
     */
    public void updateDraftStatus(int parentPos, int childPos) {
        List<MultiItemEntity> data = getData();
        if (parentPos < 0 || childPos < 0 || parentPos > data.size() - 1) {
            return;
        }
        MultiItemEntity multiItemEntity = data.get(parentPos);
        if (multiItemEntity instanceof CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) {
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean parentListBean = (CourseDetail.CourseDetailBean.CourseCatalogueParentListBean) multiItemEntity;
            List<CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean> subItems = parentListBean.getSubItems();
            if (childPos < 0 || childPos > subItems.size() - 1) {
                return;
            }
            CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean childrenListBean = subItems.get(childPos);
            childrenListBean.isDraft = true;
            setNewData(data);
        }
    }
}
