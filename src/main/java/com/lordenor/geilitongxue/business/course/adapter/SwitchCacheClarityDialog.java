/*
 * Shows a dialog that lists cache clarity options and highlights the current one, both in a header
 * and in the list. setClarityData fills or refreshes the list. Tapping an item first forwards the
 * click to the listener set from outside, then re-runs setClarityData with the picked option as
 * current, then closes the dialog. The view is inflated in the constructor, so setClarityData can
 * be called at any time after construction.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.dialog.BaseVideoCourseDialog;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

/**
 * 缓存视频选择清晰度弹窗
 */

public class SwitchCacheClarityDialog extends BaseVideoCourseDialog {

    private TextView tv_switch_clarity;
    private RecyclerView recycler_view;
    private SwitchCacheClarityAdapter mSwitchCacheClarityAdapter;

    /**
     * Optional outside listener. If it stays null, item taps only update the highlight and dismiss
     * the dialog.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public SwitchCacheClarityDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View customView = UiUtils.inflate(R.layout.dialog_switch_cache_clarity);
        tv_switch_clarity = customView.findViewById(R.id.tv_switch_clarity);
        recycler_view = customView.findViewById(R.id.recycler_view);

        setContentView(customView);

        customView.findViewById(R.id.iv_close).setOnClickListener((view) -> dismiss());
    }

    public void setClarityData(String currentClarity, List<String> claritys) {
        // The adapter and layout manager are created on the first call only. Later calls put the
        // new data and current value into the same adapter.
        if (mSwitchCacheClarityAdapter == null) {
            mSwitchCacheClarityAdapter = new SwitchCacheClarityAdapter(currentClarity, claritys);
            recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            recycler_view.setAdapter(mSwitchCacheClarityAdapter);
        } else {
            mSwitchCacheClarityAdapter.setNewData(currentClarity, claritys);
        }

        tv_switch_clarity.setText(currentClarity);
        // The listener is replaced on every call, so the closure always sees the claritys list
        // from the latest call.
        mSwitchCacheClarityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }

                // Re-running with the tapped value makes it current before the dialog closes. For
                // example, tapping position 1 of [A, B] sets both the header and the highlight to
                // B.
                setClarityData(claritys.get(position), claritys);
                dismiss();
            }
        });
    }

    private static class SwitchCacheClarityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * The highlight and normal colors are looked up once per adapter instance, not on each
         * bind.
         */
        private int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        private int white = UiUtils.getColor(R.color.white);
        private String mCurrentClarity;
        public SwitchCacheClarityAdapter(String currentClarity, @Nullable List<String> data) {
            super(R.layout.rv_item_switch_cache_clarity, data);
            mCurrentClarity = currentClarity;
        }

        public void setNewData(String currentClarity, @Nullable List<String> data) {
            // This is stored before the base refresh, so the rows that refresh rebinds compare
            // against the new current value.
            mCurrentClarity = currentClarity;
            super.setNewData(data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_clarity, item);
            // TextUtils.equals treats two nulls as equal, so a null current value highlights a
            // null item.
            helper.setTextColor(R.id.tv_clarity, TextUtils.equals(mCurrentClarity, item) ? cffbe48 :white);
        }
    }
}
