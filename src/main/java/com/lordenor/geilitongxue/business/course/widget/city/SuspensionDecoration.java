/*
 * An ItemDecoration that reads the list the adapter shows. getItemOffsets reserves a title strip
 * above the first item of each group, and onDraw paints titles into those gaps. onDrawOver pins
 * the title of the top visible child's group at the list top and pushes it up as the next group's
 * first item arrives. A group is a run of consecutive equal tags, so the list must be sorted, as
 * setmSourceDatas does, for each tag to appear once.
 */
package com.lordenor.geilitongxue.business.course.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 列表分组标题：在每组第一项上方画出组名，并把当前组的组名悬浮在列表顶部
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Indexed directly by layout position, so it must match the adapter's data; setmDatas replaces
     * it.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every text measurement so drawing allocates nothing.
     */
    private Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mTextPaddingLeft;
    private int mBackgroundColor = Color.parseColor("#F2F2F2");
    private int mTextColor = Color.parseColor("#999999");

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        // The title strip is 30dp high, its text is indented 15dp and set at 14sp.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * 该位置是否是一组的第一项（需要标题）
     */
    private boolean isGroupFirst(int position) {
        // NO_POSITION (-1), an out-of-range index or a missing list gives no title.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        BaseIndexPinyinBean bean = mDatas.get(position);
        if (!bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return false;
        }
        // For example, tags A, A, B give titles at positions 0 and 2.
        return position == 0 || !bean.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top offset is used; the other sides stay zero.
        outRect.set(0, isGroupFirst(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupFirst(position)) {
                // The title fills the reserved gap directly above the child, outside its top
                // margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the pinned title covers them.
        if (parent.getChildCount() == 0 || mDatas == null) {
            return;
        }
        // Child 0 is taken as the top visible item.
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return;
        }
        String tag = mDatas.get(position).getSuspensionTag();
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一组的标题顶上来时，把当前悬浮标题往上推
        if (position + 1 < mDatas.size() && !tag.equals(mDatas.get(position + 1).getSuspensionTag())
                && first.getBottom() < top + mTitleHeight) {
            // For example, with a 90px title, no top padding and the first child's bottom at 60,
            // top becomes -30 and the title is drawn partly off screen.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        // One paint is shared, with its colour switched between background and text on every call.
        mPaint.setColor(mBackgroundColor);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mTextColor);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits half the gap between the strip height and the text bounds above the
        // bottom. For a 90px strip and 30px-high text, that is 30px above the bottom.
        c.drawText(tag, left + mTextPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
    }
}
