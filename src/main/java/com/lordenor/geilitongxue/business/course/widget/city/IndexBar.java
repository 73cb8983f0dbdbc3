/*
 * A vertical index strip. setmSourceDatas turns each item's target text into uppercase toneless
 * pinyin, tags it by first letter or "#", sorts the given list in place and can rebuild the
 * entries from the tags present. onDraw splits the height evenly among the entries. A touch maps Y
 * to an entry, shows it in the optional TextView and scrolls the layout manager to the first item
 * with that tag. setNeedRealIndex only takes effect if called before setmSourceDatas, since the
 * entries are rebuilt only there.
 */
package com.lordenor.geilitongxue.business.course.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 右侧索引栏：把数据按拼音首字母分组排序，画出索引，按下时提示所按的索引并把列表滚到该组
 */
public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final String OTHER_TAG = "#";

    /**
     * A mutable copy of A–Z plus "#", because real-index mode clears and refills it.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    /**
     * Kept so onIndexPressed can search it; its positions are used directly as scroll positions,
     * so it should be the list the adapter shows.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A translucent black shown while the strip is pressed.
     */
    private int mPressedBackground = Color.parseColor("#33000000");

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#666666"));
        // Centre alignment lets onDraw pass the strip's horizontal middle as the x coordinate.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * true 时只显示数据中出现过的索引
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * 转拼音、打 tag 并就地排序数据（预设 tag 的数据保持原顺序排在最前，"#" 排在最后）
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Uppercase with no tone marks and ü written as v, so the first character can be tested
        // against [A-Z].
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (BaseIndexPinyinBean bean : sourceDatas) {
            // Items with a preset tag keep both their tag and pinyin untouched.
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String pinyin = toPinyin(bean.getTarget(), format);
            bean.setBaseIndexPinyin(pinyin);
            // For example, 北京 becomes BEIJING with tag B, while "123" or an empty or null target
            // gives tag "#".
            String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1);
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : OTHER_TAG);
        }
        Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                // Preset-tag items sort before pinyin items. Two preset items compare equal, and
                // because Collections.sort is stable they keep their given order.
                if (!o1.isNeedToPinyin() || !o2.isNeedToPinyin()) {
                    return (o1.isNeedToPinyin() ? 1 : 0) - (o2.isNeedToPinyin() ? 1 : 0);
                }
                boolean other1 = OTHER_TAG.equals(o1.getBaseIndexTag());
                boolean other2 = OTHER_TAG.equals(o2.getBaseIndexTag());
                if (other1 != other2) {
                    return other1 ? 1 : -1;
                }
                // Both pinyin values were set in the loop above, so they are non-null here.
                return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
            }
        });
        // Entries appear in sorted-list order without duplicates, so preset tags come first, then
        // letters, then "#".
        if (isNeedRealIndex) {
            mIndexDatas.clear();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                // A preset item without a tag adds no entry.
                if (tag != null && !mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        }
        return this;
    }

    /**
     * For each character it takes pinyin4j's first reading, so a character with several readings
     * always uses the first one. A character with no reading is kept as its uppercase form, and a
     * null target gives "".
     */
    private static String toPinyin(String target, HanyuPinyinOutputFormat format) {
        StringBuilder sb = new StringBuilder();
        if (target == null) {
            return "";
        }
        for (char c : target.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        int top = getPaddingTop();
        // For example, a height of 540px with no padding and 27 entries gives 20px per entry.
        float itemHeight = (getHeight() - top - getPaddingBottom()) / (float) mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so this offset centres the text's full extent
        // within each entry's slot.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2;
        float textSize = mPaint.getTextSize();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            // 比索引栏宽的索引（如“热门”）缩小到放得下
            float width = mPaint.measureText(index);
            if (width > getWidth()) {
                // Text size is scaled by the width ratio, and it is restored after each draw so
                // the next entry starts from the base size.
                mPaint.setTextSize(textSize * getWidth() / width);
            }
            canvas.drawText(index, getWidth() / 2f, top + itemHeight * i + baselineOffset, mPaint);
            mPaint.setTextSize(textSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries there is nothing to hit, so the event goes to the default handling.
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
                // 按下时也按 MOVE 处理
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Touches above or below the strip are clamped to the first or last entry.
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                onIndexPressed(mIndexDatas.get(index));
                break;
            // UP, CANCEL and any other action clear the highlight and hide the popup text.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true claims the gesture so MOVE and UP keep arriving.
        return true;
    }

    /**
     * Finds the first item with the tag and puts it at the top. A tag with no items (possible with
     * the full A–Z index) still shows the popup but does not scroll.
     */
    private void onIndexPressed(String tag) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
