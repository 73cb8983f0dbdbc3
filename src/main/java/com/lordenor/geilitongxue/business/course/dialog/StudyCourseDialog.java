/*
 * Attaches a small popup with two tappable text rows to an anchor view through XPopup. Titles and
 * colors are held in fields and applied only in initPopupContent, so the setters and the title
 * constructor take effect only when used before the content is built. Tapping either row dismisses
 * the popup first, then calls the matching listener if one was set.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lxj.xpopup.core.AttachPopupView;

public class StudyCourseDialog extends AttachPopupView {
    public StudyCourseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Leaves both titles null, so both rows show the default text.
     */
    public StudyCourseDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StudyCourseDialog(@NonNull Context context, @Nullable String toptitle, CharSequence bottomtitle) {
        super(context);
        this.toptitle = toptitle;
        this.bottomtitle = bottomtitle;
    }

    private String toptitle;
    private CharSequence bottomtitle;


    /**
     * Default row colors; setTopTextColor and setBottomTextColor replace them before
     * initPopupContent reads them.
     */
    private int topTextColor=UiUtils.getColor(R.color.white);
    private int bottomTextColor=UiUtils.getColor(R.color.cffbe48);

    private TextView tv_top, tv_bottom;
    private View.OnClickListener mOnTopListener, mOnBottomListener;


    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_top and tv_bottom, which initPopupContent looks up.
        return R.layout.dialog_study_course;
    }

    public void setOnTopListener(View.OnClickListener onTopListener) {
        this.mOnTopListener = onTopListener;
    }

    public void setmOnBottomListener(View.OnClickListener mOnBottomListener) {
        this.mOnBottomListener = mOnBottomListener;
    }


    public void setTopTextColor(int topTextColor) {
        this.topTextColor = topTextColor;
    }

    public void setBottomTextColor(int bottomTextCorlor) {
        this.bottomTextColor = bottomTextCorlor;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_top = findViewById(R.id.tv_top);
        tv_bottom = findViewById(R.id.tv_bottom);
        // An empty or null title falls back to the same default text for both rows.
        tv_top.setText(TextUtils.isEmpty(toptitle)?"最新学习":toptitle);
        tv_bottom.setText(TextUtils.isEmpty(bottomtitle)?"最新学习":bottomtitle);
        tv_top.setTextColor(topTextColor);
        tv_bottom.setTextColor(bottomTextColor);
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, so a listener does not need to
                // dismiss it.
                dismiss();
                if (mOnTopListener != null)
                    mOnTopListener.onClick(v);
            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnBottomListener != null)
                    mOnBottomListener.onClick(v);
            }
        });
    }
}
