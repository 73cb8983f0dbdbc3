/*
 * Bottom popup that lists option strings in a RecyclerView, with the entry at currentIndex tinted
 * cffbe48 and the rest c333333, above a text row that only dismisses. Item clicks are forwarded
 * with the adapter position to the listener from setOnItemClickListener. Picking an option does
 * not close the popup, so the listener has to call dismiss if it wants that. The title, index and
 * list are read when the content is built, not when the constructor runs.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * 底部选项列表：当前项高亮，底部一行（如“取消”）关闭弹窗。点击回调的 position 就是选项的下标。
 */
public class BottomSheetDialog extends BottomPopupView {
    /**
     * Null shows the default label "取消".
     */
    private String mBottomTitle;
    /**
     * Row to highlight; a value outside the list, such as -1, highlights no row.
     */
    private int mCurrentIndex;
    /**
     * Passed to the adapter as is, so it is not copied.
     */
    private List<String> mSheets;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    public BottomSheetDialog(@NonNull Context context, String bottomTitle, int currentIndex, List<String> sheets) {
        super(context);
        mBottomTitle = bottomTitle;
        mCurrentIndex = currentIndex;
        mSheets = sheets;
    }

    /**
     * 点击时才读取，可以在显示前后设置
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_take_picturet;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tv_title = findViewById(R.id.tv_title);
        // Any text set here still only closes the popup; it has no callback of its own.
        tv_title.setText(mBottomTitle == null ? "取消" : mBottomTitle);
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets its own copy of the index, so changing mCurrentIndex after this point
        // does not repaint any rows.
        SheetAdapter adapter = new SheetAdapter(mCurrentIndex, mSheets);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checked on each click, so a listener set after showing still receives the
                // clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    /**
     * Colors each row by comparing its position with the index given at construction.
     */
    private static class SheetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int mCurrentIndex;

        SheetAdapter(int currentIndex, @Nullable List<String> data) {
            super(R.layout.take_picture_rv_item_bottom_sheet, data);
            mCurrentIndex = currentIndex;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_sheet, item);
            // No headers are added, so the adapter position equals the list index. With
            // currentIndex 1 and three sheets, row 1 is tinted cffbe48 and rows 0 and 2 are tinted
            // c333333.
            helper.setTextColor(R.id.tv_sheet, UiUtils.getColor(
                    helper.getAdapterPosition() == mCurrentIndex ? R.color.cffbe48 : R.color.c333333));
        }
    }
}
