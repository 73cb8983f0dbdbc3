/*
 * Builds a row of four bordered TextView boxes with a transparent, cursorless numeric EditText
 * stacked over it at the same height. Typing goes into the EditText, and its TextWatcher copies
 * each character into the box at the same index. After every change the listener, if set, gets
 * inputComplete when the text is exactly four characters and invalidContent otherwise, including
 * when setVerificationCode("") clears it.
 */
package com.lordenor.geilitongxue.business.course.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 短信验证码输入框：一个透明的数字输入框叠在一排方格上，每个方格显示一位
 */
public class VerificationCodeView extends RelativeLayout {
    /**
     * 验证码位数
     */
    public static final int VERIFICATION_CODE_COUNT = 4;

    private EditText mEditText;
    /**
     * One box per digit, filled in the constructor; showCode addresses them by character position.
     */
    private TextView[] mTextViews = new TextView[VERIFICATION_CODE_COUNT];
    private InputCompleteListener mInputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 44dp box height also sets the corner radius (size/10) and side margins (size/8). At
        // density 2 that is 88px high, an 8.8px radius and 11px on each side.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < VERIFICATION_CODE_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(size / 10f);
            box.setBackground(border);
            // Zero width with weight 1 makes the boxes share the row width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.setMargins(size / 8, 0, size / 8, 0);
            boxes.addView(box, lp);
            mTextViews[i] = box;
        }
        // The boxes are added before the EditText, so the EditText is drawn on top and receives
        // the touches.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        // Transparent text, no background and no cursor leave only the boxes visibly showing the
        // digits.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at four characters, so the completion check below can
        // test for exact equality.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(VERIFICATION_CODE_COUNT)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes are updated before the listener runs, so a callback already sees the new
                // digits.
                showCode(s.toString());
                if (mInputCompleteListener != null) {
                    if (s.length() == VERIFICATION_CODE_COUNT) {
                        mInputCompleteListener.inputComplete();
                    } else {
                        mInputCompleteListener.invalidContent();
                    }
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    /**
     * Box i shows character i or nothing; for example, "12" fills the first two boxes and blanks
     * the last two.
     */
    private void showCode(String code) {
        for (int i = 0; i < VERIFICATION_CODE_COUNT; i++) {
            mTextViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public String getVerificationCode() {
        return mEditText.getText().toString();
    }

    /**
     * 设置验证码，传 "" 清空
     */
    public void setVerificationCode(String code) {
        mEditText.setText(code);
        // Puts the cursor at the end so further typing appends. setText has already run the
        // TextWatcher, so the listener fires from this call too.
        mEditText.setSelection(mEditText.getText().length());
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
