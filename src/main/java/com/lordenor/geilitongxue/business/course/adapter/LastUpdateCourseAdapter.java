/*
 * Shows recently updated courses in the recommend-course row layout, restyling it each bind: no
 * background, a two-line title, and the lecturer name in plain grey in the price slot. Under each
 * course it inflates one sub-row per recently updated chapter. Each sub-row's icon comes from the
 * chapter's playStatus and from the PlayerManager singleton's current chapter and play state.
 * Tapping the course logs a tracking event and opens course detail. Tapping a chapter opens it, or
 * shows a no-permission toast when playStatus is 0.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.LastUpdateCourse;
import com.lordenor.geilitongxue.business.course.player.PlayerManager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

public class LastUpdateCourseAdapter extends BaseQuickAdapter<LastUpdateCourse.CourseRecentUpdateVoBean, BaseViewHolder> {

    private Activity mActivity;

    public LastUpdateCourseAdapter(Activity activity, @Nullable List<LastUpdateCourse.CourseRecentUpdateVoBean> data) {
        super(R.layout.item_recommend_course, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LastUpdateCourse.CourseRecentUpdateVoBean item) {
        // The shared layout's background is cleared on every bind so recycled rows look the same.
        helper.getView(R.id.rl_item).setBackground(null);
        helper.setText(R.id.tv_product_type, CourseUtils.getCourseLabel(item.courseType));
        helper.setText(R.id.tv_product_name, item.courseName);
        ((TextView) helper.getView(R.id.tv_product_name)).setMaxLines(2);
        // The price field is reused for the lecturer name, so its color and bold style are reset
        // to match.
        helper.setText(R.id.tv_course_price, item.lecturerName);
        helper.setTextColor(R.id.tv_course_price, UiUtils.getColor(R.color.c999999));
        ((TextView) helper.getView(R.id.tv_course_price)).getPaint().setFakeBoldText(false);
        ImageLoader.with(mContext, item.coursePic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x4, (ImageView) helper.getView(R.id.iv_product_pic));
        setLastUpdateCourse(helper, item.courseType, item);
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseUtils.track("最近更新-课程", "课程名称", item.courseName);
                IntentUtils.courseDetail(mActivity, 2, item.courseType, -1, item.courseId);
            }
        });
    }

    /**
     * Rebuilds the chapter list under a course from scratch on every bind.
     */
    private void setLastUpdateCourse(BaseViewHolder baseViewHolder, int courseType, LastUpdateCourse.CourseRecentUpdateVoBean item) {
        // The dividers and chapter container are made visible up front, even when the list turns
        // out to be empty below.
        baseViewHolder.setGone(R.id.view_divider, true);
        baseViewHolder.setGone(R.id.view_last_update_divider, true);
        baseViewHolder.setGone(R.id.ll_last_update_course, true);
        ((LinearLayout) baseViewHolder.getView(R.id.ll_last_update_course)).removeAllViews();
        // A null item or chapter list leaves the container visible but empty.
        if (item == null || item.recentUpdateCatalogueVoList == null)
            return;
        for (LastUpdateCourse.CourseRecentUpdateVoBean.RecentUpdateCatalogueVoListBean lastUpdate : item.recentUpdateCatalogueVoList) {
            View view = UiUtils.inflate(R.layout.item_last_update_course);
            RelativeLayout rl_update_chapter = view.findViewById(R.id.rl_update_chapter);
            ImageView iv_play_state = view.findViewById(R.id.iv_play_state);
            TextView tv_course_name = view.findViewById(R.id.tv_course_name);
            tv_course_name.setText(lastUpdate.catalogueName);
            // playStatus 0 gets the plain play icon, and a tap on it shows the no-permission
            // toast.
            if (lastUpdate.playStatus == 0) {
                iv_play_state.setImageResource(R.drawable.course_play_nor);
            } else {
                // For a playable chapter, the icon depends on the player's loaded chapter, matched
                // by courseCatalogueId. If it matches and is playing, an animated gif is shown. If
                // it matches and is paused, the suspended icon is shown. Otherwise the playable
                // icon is shown. The icon reflects player state at bind time and changes only when
                // the row is rebound.
                CourseDetail.CourseDetailBean.CourseCatalogueParentListBean.CourseCatalogueChildrenListBean playChapter = PlayerManager.getInstance().getPlayChapter();
                if (playChapter != null && playChapter.courseCatalogueId == lastUpdate.courseCatalogueId) {
                    if (PlayerManager.getInstance().isPlay()) {
                        ImageLoader.with(mActivity, R.drawable.course_player_rel_gif, iv_play_state);
                    } else {
                        iv_play_state.setImageResource(R.drawable.course_update_suspended);
                    }
                } else {
                    iv_play_state.setImageResource(R.drawable.course_player_rel);
                }
            }
            ((LinearLayout) baseViewHolder.getView(R.id.ll_last_update_course)).addView(view);
            rl_update_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastUpdate.playStatus == 0) {
                        ToastUtils.showShort("暂时没有权限，请购买后重试");
                    } else {
                        // The chapter opens with the course's courseType parameter, plus the
                        // chapter's own courseId and catalogue id.
                        IntentUtils.voiceCatalogueOrVideoCourse(mActivity, courseType, -1, lastUpdate.courseId, lastUpdate.courseCatalogueId);
                    }
                }
            });
        }
    }
}
