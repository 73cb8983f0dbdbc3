/*
 * Builds a top navigation bar from an inflated layout with a positive side (icon or text, plus an
 * icon caption), a title, a negative side (text, icon and a second icon) and a divider. Each
 * setter fills one slot, toggles visibility so that a side's icon and text replace each other, and
 * returns the view it changed for further styling. Clicks on six child views go through one
 * onClick that dispatches by view id to a listener read at click time, so listeners can be
 * registered or swapped at any point. If no listener is set, the three positive views finish the
 * hosting Activity and the negative views do nothing.
 */
package com.lordenor.geilitongxue.common.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.utils.UiUtils;

public class BaseNavigationView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept only so onClick can finish the host; a Context that merely wraps an Activity fails the
     * instanceof check there, so the fallback does nothing.
     */
    private Context mContext;
    private View base_root;
    private RelativeLayout rl_positive;
    private ImageView iv_positive;
    private TextView tv_positive_icon_text;
    private TextView tv_positive;
    private TextView tv_title;
    private TextView tv_negative;
    private ImageView iv_negative;
    private ImageView iv_negative_second;
    private View view_divider;

    /**
     * Each listener stays null until its setter is called; null selects the default behaviour in
     * onClick.
     */
    private View.OnClickListener mOnPositiveIconListener;
    private View.OnClickListener mOnPositiveTextListener;
    private View.OnClickListener mOnNegativeTextListener;
    private View.OnClickListener mOnNegativeIconListener;
    private View.OnClickListener mOnNegativeSecondIconListener;
    private View.OnClickListener mOnPositiveIconTextListener;

    /**
     * All constructors run the same init, which does not read attrs, so XML attributes reach only
     * the LinearLayout superclass.
     */
    public BaseNavigationView(Context context) {
        super(context);
        init(context);
    }

    public BaseNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化View
     */
    private void init(Context context) {

        this.mContext = context;

        // The bar's views live inside this inflated root, which is added as this layout's only
        // child at the end of init.
        base_root = UiUtils.inflate(R.layout.widget_base_navigation);

        rl_positive = base_root.findViewById(R.id.rl_positive);
        iv_positive = base_root.findViewById(R.id.iv_positive);
        tv_positive_icon_text = base_root.findViewById(R.id.tv_positive_icon_text);
        tv_positive = base_root.findViewById(R.id.tv_positive);
        tv_title = base_root.findViewById(R.id.tv_title);
        tv_negative = base_root.findViewById(R.id.tv_negative);
        iv_negative = base_root.findViewById(R.id.iv_negative);
        iv_negative_second = base_root.findViewById(R.id.iv_negative_second);
        view_divider = base_root.findViewById(R.id.view_divider);

        // Only these six views forward clicks here; rl_positive, the title and the divider do not
        // react to taps.
        iv_positive.setOnClickListener(this);
        tv_positive.setOnClickListener(this);
        iv_negative.setOnClickListener(this);
        tv_negative.setOnClickListener(this);
        iv_negative_second.setOnClickListener(this);
        tv_positive_icon_text.setOnClickListener(this);

        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(base_root);
    }

    /**
     * Takes the color int as given, unlike the text setters, which pass their colorId through
     * UiUtils.getColor.
     */
    public View setDividerColor(int color) {
        view_divider.setBackgroundColor(color);
        return view_divider;
    }

    public RelativeLayout setPositiveBackgroundColor(int color) {
        rl_positive.setBackgroundColor(color);
        return rl_positive;
    }

    /**
     * The positive icon and text replace each other: this shows the icon and hides the text,
     * setPositiveText does the reverse, so whichever runs last decides what is shown.
     */
    public ImageView setPositiveIcon(int res) {

        iv_positive.setImageResource(res);
        iv_positive.setVisibility(View.VISIBLE);
        tv_positive.setVisibility(View.GONE);

        return iv_positive;
    }
    /**
     * Unlike the other positive setters, this changes only the text and leaves visibility as the
     * layout or earlier calls set it.
     */
    public TextView setPositiveIconText(CharSequence charSequence){
        tv_positive_icon_text.setText(charSequence);
        return tv_positive_icon_text;
    }
    public TextView setPositiveText(CharSequence charSequence) {

        tv_positive.setText(charSequence);
        tv_positive.setVisibility(View.VISIBLE);
        iv_positive.setVisibility(View.GONE);

        return tv_positive;
    }

    public TextView setPositiveText(CharSequence charSequence, int colorId) {

        tv_positive.setText(charSequence);
        tv_positive.setTextColor(UiUtils.getColor(colorId));
        tv_positive.setVisibility(View.VISIBLE);
        iv_positive.setVisibility(View.GONE);

        return tv_positive;
    }

    /**
     * Applying the size as COMPLEX_UNIT_PX keeps the value from UiUtils.getDimension unscaled, so
     * a result of 32 gives a 32 px text instead of being treated as 32 sp.
     */
    public TextView setPositiveText(CharSequence charSequence, int colorId, int dimenId) {

        tv_positive.setText(charSequence);
        tv_positive.setTextColor(UiUtils.getColor(colorId));
        tv_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimension(dimenId));
        tv_positive.setVisibility(View.VISIBLE);
        iv_positive.setVisibility(View.GONE);

        return tv_positive;
    }

    /**
     * The title setters never change visibility and have no click handling.
     */
    public TextView setTitle(CharSequence title) {

        tv_title.setText(title);

        return tv_title;
    }

    public TextView setTitle(CharSequence title, int colorId) {

        tv_title.setText(title);
        tv_title.setTextColor(UiUtils.getColor(colorId));

        return tv_title;
    }

    public TextView setTitle(CharSequence title, int colorId, int dimenId) {

        tv_title.setText(title);
        tv_title.setTextColor(UiUtils.getColor(colorId));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimension(dimenId));

        return tv_title;
    }

    /**
     * Hides only iv_negative; iv_negative_second keeps whatever visibility it had.
     */
    public TextView setNegativeText(CharSequence charSequence) {

        tv_negative.setText(charSequence);
        tv_negative.setVisibility(View.VISIBLE);
        iv_negative.setVisibility(View.GONE);

        return tv_negative;
    }

    public TextView setNegativeText(CharSequence charSequence, int colorId) {

        tv_negative.setText(charSequence);
        tv_negative.setTextColor(UiUtils.getColor(colorId));
        tv_negative.setVisibility(View.VISIBLE);
        iv_negative.setVisibility(View.GONE);

        return tv_negative;
    }


    public TextView setNegativeText(CharSequence charSequence, int colorId, int dimenId) {

        tv_negative.setText(charSequence);
        tv_negative.setTextColor(UiUtils.getColor(colorId));
        tv_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimension(dimenId));
        tv_negative.setVisibility(View.VISIBLE);
        iv_negative.setVisibility(View.GONE);

        return tv_negative;
    }

    public ImageView setNegativeIcon(int res) {

        iv_negative.setImageResource(res);
        iv_negative.setVisibility(View.VISIBLE);
        tv_negative.setVisibility(View.GONE);

        return iv_negative;
    }

    /**
     * Shows the second icon and hides the negative text but leaves iv_negative unchanged, so both
     * negative icons can be visible together.
     */
    public ImageView setNegativeSecondIcon(int res) {

        iv_negative_second.setImageResource(res);
        iv_negative_second.setVisibility(View.VISIBLE);
        tv_negative.setVisibility(View.GONE);

        return iv_negative_second;
    }

    /**
     * Each listener setter replaces the previous one; passing null brings back the default for
     * that view.
     */
    public void setOnPositiveIconListener(View.OnClickListener listener) {
        this.mOnPositiveIconListener = listener;
    }

    public void setOnPositiveTextListener(View.OnClickListener listener) {
        this.mOnPositiveTextListener = listener;
    }

    public void setOnPositiveIconTextListener(View.OnClickListener clickNavigationIconTextListener) {
        this.mOnPositiveIconTextListener=clickNavigationIconTextListener;
    }

    public void setOnNegativeIconListener(View.OnClickListener listener) {

        this.mOnNegativeIconListener = listener;
    }

    public void setOnNegativeSecondIconListener(View.OnClickListener listener) {

        this.mOnNegativeSecondIconListener = listener;
    }

    public void setOnNegativeTextListener(View.OnClickListener listener) {
        this.mOnNegativeTextListener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_positive:
                if (mOnPositiveIconListener != null) {

                    mOnPositiveIconListener.onClick(v);

                } else {

                    // Default for the positive views: finish the screen, acting as a back button,
                    // but only when the construction context is itself an Activity.
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }
                break;
            case R.id.tv_positive_icon_text:
                if (mOnPositiveIconTextListener != null) {
                    mOnPositiveIconTextListener.onClick(v);

                } else {

                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }
                break;
            case R.id.tv_positive:


                if (mOnPositiveTextListener != null) {

                    mOnPositiveTextListener.onClick(v);

                } else {

                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }
                break;
            case R.id.iv_negative:

                // The negative views have no default action, so without a listener a tap has no
                // effect.
                if (mOnNegativeIconListener != null) {
                    mOnNegativeIconListener.onClick(v);
                }

                break;

            case R.id.iv_negative_second:

                if (mOnNegativeSecondIconListener != null) {

                    mOnNegativeSecondIconListener.onClick(v);
                }

                break;

            case R.id.tv_negative:

                if (mOnNegativeTextListener != null) {

                    mOnNegativeTextListener.onClick(v);
                }

            default:
                break;
        }
    }
}
