/*
 * Binds country entries to the rows of the area-code picker. Each row shows the country name and
 * its dialling code, and a marker appears only on the first adapter position. The default China
 * entry is swapped for the two-colour label built by getDefaultAreaText.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Area;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * 国家列表适配器
 *
 */
public class AreaSelectAdapter extends BaseQuickAdapter<Area.DataBean, BaseViewHolder> {

    public AreaSelectAdapter(@Nullable List<Area.DataBean> data) {
        super(R.layout.rv_item_area_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Area.DataBean item) {
        // setGone(id, visible) shows the view when the flag is true, so the hot marker is visible
        // only at adapter position 0 and is GONE on every other row.
        helper.setGone(R.id.tv_hot_index, helper.getAdapterPosition() == 0);
        // Only an exact match with the default China name is replaced by the span; every other
        // country name is shown as received.
        helper.setText(R.id.tv_area, TextUtils.equals("中国(默认)", item.countryName) ? getDefaultAreaText() : item.countryName);
        // The code is prefixed with a plus sign, so a phoneCode of 86 displays as +86.
        helper.setText(R.id.tv_area_code, "+" + item.phoneCode);
    }

    // 设置默认中国文本高亮
    public static SpannableStringBuilder getDefaultAreaText() {
        int c333333 = UiUtils.getColor(R.color.c333333); //#333333
        int c999999 = UiUtils.getColor(R.color.c999999); //#999999
        // The country part is drawn in c333333 and the default suffix in c999999, so the suffix
        // reads as secondary text.
        return new SpanUtils().append("中国")
                .setForegroundColor(c333333)
                .append("(默认)")
                .setForegroundColor(c999999)
                .create();
    }
}
