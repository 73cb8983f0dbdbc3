/*
 * A FrameLayout whose own children are four full-size layers built in init: the content frame,
 * then the loading, error and empty views, each a centred vertical LinearLayout. The addView
 * override sends every outside child into the content frame, so init must use super.addView for
 * its layers. setStateLayout makes exactly one layer visible; the two-argument form picks the
 * state from a result and its error.
 */
package com.lordenor.geilitongxue.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Collection;

/**
 * Shows one of: its content (the views added to it, from XML or code), loading, error or empty.
 * The content's own visibilities stay untouched: it sits in an inner frame that is hidden as a
 * whole. Tapping the error or empty view calls its listener.
 */
public class BaseStateLayout extends FrameLayout {

    public interface OnStateErrorListener {
        void onStateError();
    }

    public interface OnStateEmptyListener {
        void onStateEmpty();
    }

    /**
     * Holds everything added from XML or code; only its visibility ever changes.
     */
    private FrameLayout mContent;
    private LinearLayout mLoadingView;
    private LinearLayout mErrorView;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private OnStateErrorListener mOnStateErrorListener;
    private OnStateEmptyListener mOnStateEmptyListener;

    public BaseStateLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContent = new FrameLayout(context);
        // super.addView bypasses the override; index -1 appends, so the state views added after it
        // draw on top.
        super.addView(mContent, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = stateView(new ProgressBar(context), text("加载中..."));
        mErrorView = stateView(text("加载失败，点击重试"));
        mEmptyImage = new ImageView(context);
        mEmptyText = text("暂无数据");
        mEmptyView = stateView(mEmptyImage, mEmptyText);
        mErrorView.setOnClickListener(v -> {
            if (mOnStateErrorListener != null) {
                mOnStateErrorListener.onStateError();
            }
        });
        mEmptyView.setOnClickListener(v -> {
            if (mOnStateEmptyListener != null) {
                mOnStateEmptyListener.onStateEmpty();
            }
        });
        // Starts in the loading state, so the content stays hidden until a caller sets another
        // state.
        setStateLayout(StateLayout.STATE_LOADING);
    }

    private TextView text(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // A top padding of 20 pixels, not dp, separates the text from the view above it.
        textView.setPadding(0, 20, 0, 0);
        return textView;
    }

    private LinearLayout stateView(View... children) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        for (View child : children) {
            view.addView(child);
        }
        // Each state view fills the layout and is GONE except in its own state.
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Children added from outside (XML or code) go into the content frame.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads all end here, so both inflation into this layout and
        // plain addView calls land in mContent.
        mContent.addView(child, index, params);
    }

    public void setStateLayout(StateLayout state) {
        // INVISIBLE keeps the content laid out at its size, while the state views use GONE.
        mContent.setVisibility(state == StateLayout.STATE_SUCCESS ? VISIBLE : INVISIBLE);
        mLoadingView.setVisibility(state == StateLayout.STATE_LOADING ? VISIBLE : GONE);
        mErrorView.setVisibility(state == StateLayout.STATE_ERROR ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == StateLayout.STATE_EMPTY ? VISIBLE : GONE);
    }

    /**
     * Data that is neither null nor an empty collection shows the content; otherwise a throwable
     * shows the error state and none the empty state.
     */
    public void setStateLayout(Throwable throwable, Object data) {
        // For example, an empty list with an IOException gives STATE_ERROR, an empty list with no
        // throwable gives STATE_EMPTY, and any non-null object that is not a Collection gives
        // STATE_SUCCESS even when the throwable is set.
        if (data != null && !(data instanceof Collection && ((Collection<?>) data).isEmpty())) {
            setStateLayout(StateLayout.STATE_SUCCESS);
        } else {
            setStateLayout(throwable != null ? StateLayout.STATE_ERROR : StateLayout.STATE_EMPTY);
        }
    }

    public void setEmptyDrawable(int drawableRes) {
        // Changes only the empty state's image; the loading and error views hold no ImageView.
        mEmptyImage.setImageResource(drawableRes);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }

    public void setOnStateErrorListener(OnStateErrorListener listener) {
        mOnStateErrorListener = listener;
    }

    public void setOnStateEmptyListener(OnStateEmptyListener listener) {
        mOnStateEmptyListener = listener;
    }

    public void setLoadingTopMargin(int dimenRes) {
        setTopMargin(mLoadingView, dimenRes);
    }

    public void setErrorTopMargin(int dimenRes) {
        setTopMargin(mErrorView, dimenRes);
    }

    public void setEmptyTopMargin(int dimenRes) {
        setTopMargin(mEmptyView, dimenRes);
    }

    /**
     * Places the state's views at that distance from the top instead of centring them.
     */
    private void setTopMargin(LinearLayout view, int dimenRes) {
        // Switches gravity away from CENTER, and nothing here sets it back.
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // The resource is read as pixels and truncated to int; it replaces the view's whole
        // padding.
        view.setPadding(0, (int) getResources().getDimension(dimenRes), 0, 0);
    }
}
