/*
 * Shows a bottom popup that lists strings in a RecyclerView, with a title row that dismisses the
 * popup when tapped. The constructor only stores the title, index and list; views are found and
 * the adapter is built in the initPopupContent override. Item taps go through the adapter to the
 * optional listener from setOnItemClickListener, read at tap time, so it may be set before or
 * after showing.
 */
package com.lordenor.geilitongxue.business.personal.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class TakePicturetDialog extends BottomPopupView {

    private List<String> mSheets;
    private TextView tv_title;
    private String mBottomTitles;
    private int mCurrentIndex;
    private RecyclerView recycler_view;
    private BottomSheetDialogAdapter mBottomSheetDialogAdapter;
    /**
     * Held here rather than set on the adapter, because the adapter does not exist until
     * initPopupContent runs; the adapter's own listener forwards to this field.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * May be called before the popup shows; the forwarding listener reads this field on each tap,
     * so a later call replaces the handler too.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * bottomTitles may be null, in which case the title row shows the fixed fallback text.
     */
    public TakePicturetDialog(@NonNull Context context, String bottomTitles, int currentIndex, List<String> sheets) {
        super(context);
        mBottomTitles = bottomTitles;
        mCurrentIndex = currentIndex;
        mSheets = sheets;
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_take_picturet;
    }

    @Override
    protected void initPopupContent() {
        // Must run before the lookups below, since the base class is where the layout from
        // getImplLayoutId gets attached; the lookups depend on it.
        super.initPopupContent();
        recycler_view = findViewById(R.id.recycler_view);
        tv_title = findViewById(R.id.tv_title);
        // The title row is the cancel control: tapping it closes the popup without calling the
        // item listener.
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only null falls back to 取消; an empty string is shown as given.
        tv_title.setText(mBottomTitles == null ? "取消" : mBottomTitles);
        setBottomSheets();
    }

    /**
     * Builds the adapter on first call and reuses it after, then adds the header view and
     * registers the forwarding listener.
     */
    private void setBottomSheets() {
        // The null check lets a repeat call keep the adapter and only push the index through
        // updateIndex.
        if (mBottomSheetDialogAdapter == null) {
            mBottomSheetDialogAdapter = new BottomSheetDialogAdapter(mCurrentIndex, mSheets);
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler_view.setAdapter(mBottomSheetDialogAdapter);
        } else {
            mBottomSheetDialogAdapter.updateIndex(mCurrentIndex);
        }
        // Inflated with a null parent, so the header's root layout params are not resolved against
        // any parent.
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_head_person_detail_seleted, null);

        // With the header in place it takes adapter position 0, so the first sheet string sits at
        // adapter position 1.
        mBottomSheetDialogAdapter.addHeaderView(header);
        // Wraps the outer listener so a null mOnItemClickListener is skipped; adapter, view and
        // position pass through unchanged.
        mBottomSheetDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    /**
     * Renders each string into tv_sheet and styles one row by its adapter position.
     */
    private static class BottomSheetDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        private int c333333 = UiUtils.getColor(R.color.c333333);
        private int mCurrentIndex;

        public BottomSheetDialogAdapter(int currentIndex, @Nullable List<String> data) {
            super(R.layout.take_picture_rv_item_bottom_sheet, data);
            mCurrentIndex = currentIndex;
        }

        /**
         * Stores the new index and calls notifyDataSetChanged so every visible row is rebound
         * through convert.
         */
        private void updateIndex(int currentIndex) {
            mCurrentIndex = currentIndex;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_sheet, item);
            // getAdapterPosition counts the header, so position 2 is the second string. Example:
            // sheets [a, b] give header at 0, a at 1, b at 2, and b gets the bottom-rounded white
            // background.
            if (helper.getAdapterPosition() == 2) {
                helper.setBackgroundRes(R.id.tv_sheet, R.drawable.shape_rectangle_corners_bottom_left_right_20px_solid_white);
            }
        }
    }


}
