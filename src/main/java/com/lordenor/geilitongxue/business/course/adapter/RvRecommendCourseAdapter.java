/*
 * Binds course product cards with type label, name, lecturer, trial tag, price and cover image. A
 * tap records an analytics event chosen by the adapter's type and opens the course detail screen.
 * The price text is a styled span picked from the free and purchase flags.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.util.List;

public class RvRecommendCourseAdapter extends BaseQuickAdapter<HomeCourse.IndexBlockVoListBean.DataMapBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Values 1 to 4 pick the analytics event name sent on click; any other value skips tracking
     * but still navigates.
     */
    private int mType;

    public RvRecommendCourseAdapter(Activity activity, int type, @Nullable List<HomeCourse.IndexBlockVoListBean.DataMapBean> data) {
        super(R.layout.include_item_course_product, data);
        mActivity = activity;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCourse.IndexBlockVoListBean.DataMapBean item) {
        // 课程类型：视频还是音频
        helper.setText(R.id.tv_product_type, CourseUtils.getCourseLabel(item.courseType));
        helper.setText(R.id.tv_product_name, item.productName);
        helper.setText(R.id.tv_lecturer_name, item.lecturerName);
        // productType 1 shows how many courses the product contains; other products show their
        // update text.
        helper.setText(R.id.tv_update_catalogue, item.productType == 1 ? "包含" + item.courseCount + "门课程" : item.updateCatalogue);
        helper.setText(R.id.tv_course_listen, item.courseType == 1 ? "可试听" : "可试看");
        // The trial tag is hidden for free (isFree 0) or already paid (paySatus 1) products.
        // Otherwise it is shown only when tryStatus is 1.
        if (item.isFree == 0 || item.paySatus == 1) {
            helper.setGone(R.id.tv_course_listen, false);
        } else {
            helper.setGone(R.id.tv_course_listen, item.tryStatus == 1);
        }
        helper.setText(R.id.tv_course_price, getPrcieByBuyState(item));
        helper.setText(R.id.tv_course_action, item.courseTagName);

        ImageLoader.with(mContext, item.productPic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x4,
                (ImageView) helper.getView(R.id.iv_product_pic));

        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    CourseUtils.track("开通学籍-课程", "课程名称", item.productName);
                } else if (mType == 2) {
                    CourseUtils.track("推荐课程-课程", "课程名称", item.productName);
                } else if (mType == 3) {
                    CourseUtils.track("免费课程-课程", "课程名称", item.productName);
                } else if (mType == 4) {
                    CourseUtils.track("最近更新-课程", "课程名称", item.productName);
                }
                // The last argument is passed as -1 from this list.
                IntentUtils.courseDetail(mActivity, item.productType, item.courseType, item.productId, -1);
            }
        });
    }

    /**
     * 根据购买状态获取价格
     */
    private SpannableStringBuilder getPrcieByBuyState(HomeCourse.IndexBlockVoListBean.DataMapBean productItem) {
        // Free is checked before paid, so a free product shows the free label even if paySatus is
        // 1. Only products that are neither get the price.
        return productItem.isFree == 0 ? getFreeCourseLabel()
                : (productItem.paySatus == 1 ? getBuyCoruseLable()
                        : getNotBuyCoruseLable(productItem));
    }

    /**
     * 免费课程label
     */
    private SpannableStringBuilder getFreeCourseLabel() {
        int freeColor = UiUtils.getColor(R.color.c68af1a);
        return new SpanUtils()
                .append("免费").setBold()
                .setForegroundColor(freeColor)
                .create();
    }

    /**
     * 已购买课程label
     */
    private SpannableStringBuilder getBuyCoruseLable() {
        int paidColor = UiUtils.getColor(R.color.cffbe48);
        return new SpanUtils()
                .append("已购").setBold()
                .setForegroundColor(paidColor)
                .create();
    }

    /**
     * 未购买课程label
     */
    private SpannableStringBuilder getNotBuyCoruseLable(HomeCourse.IndexBlockVoListBean.DataMapBean productItem) {
        int priceColor = UiUtils.getColor(R.color.cd0021b);
        int grayColor = UiUtils.getColor(R.color.c999999);

        int symbolSize = (int) UiUtils.getDimension(R.dimen.x26);
        int priceSize = (int) UiUtils.getDimension(R.dimen.x34);
        int costSize = (int) UiUtils.getDimension(R.dimen.x22);

        // Builds three spans: a currency symbol and the current price in red at two sizes, then
        // the cost price smaller, grey and struck through. The surrounding spaces keep the two
        // prices apart.
        return new SpanUtils()
                .append("¥ ").setFontSize(symbolSize)
                .setForegroundColor(priceColor)
                .append(StoreUtils.formatDoubleData(productItem.price) + " ").setFontSize(priceSize)
                .setForegroundColor(priceColor)
                .append(" " + StoreUtils.formatDoubleData(productItem.costPrice)).setFontSize(costSize)
                .setForegroundColor(grayColor).setStrikethrough()
                .create();
    }
}
