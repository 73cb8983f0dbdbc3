/*
 * Lists video clarity models as rows and highlights the row whose position equals the stored
 * source position. Every row except the last has a divider drawn under it.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.widget.video.SwitchVideoModel;

import java.util.List;

/**
 * 选择视频清晰度
 */

public class SwitchVideoClarityAdapter extends BaseQuickAdapter<SwitchVideoModel, BaseViewHolder> {

    private int mSourcePosition;

    public SwitchVideoClarityAdapter(@Nullable List<SwitchVideoModel> data, int sourcePosition) {
        super(R.layout.rv_item_switch_video_clarity, data);

        mSourcePosition = sourcePosition;
    }

    public void setNewData(@Nullable List<SwitchVideoModel> data, int sourcePosition) {
        // This is set before the base refresh, so the rebound rows compare against the new
        // position.
        mSourcePosition = sourcePosition;
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SwitchVideoModel item) {
        int cffbe48 = mContext.getResources().getColor(R.color.cffbe48);
        int white = mContext.getResources().getColor(R.color.white);

        helper.setText(R.id.tv_clarity, item.name);
        // Selection is by adapter position, not by model, so the highlight follows whatever index
        // was passed in.
        helper.setTextColor(R.id.tv_clarity, mSourcePosition == helper.getAdapterPosition() ? cffbe48 :white);

        // setGone shows the line when its argument is true, so only the final row has no divider.
        helper.setGone(R.id.view_line, helper.getAdapterPosition() != getItemCount() - 1);
    }
}
