/*
 * Binds each praise entry to a row showing the user's avatar and nickname.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.PraiseList;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;

import java.util.List;

public class PraiseListAdapter extends BaseQuickAdapter<PraiseList.ListBean, BaseViewHolder> {

    public PraiseListAdapter(@Nullable List<PraiseList.ListBean> data) {
        super(R.layout.item_praise_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseList.ListBean item) {
        // The same default head drawable serves as both placeholder and error image, so a missing
        // avatar and a failed load look the same.
        ImageLoader.withHeader(mContext, item.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, (ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.nickName);
    }
}
