/*
 * Renders the course home page as a mixed list of three numbered row types. Type 100 is a section
 * header built from IndexBlockVoListBean, 101 is a product card built from DataMapBean, and 102 is
 * a hidden placeholder. A section marked updated gets no child rows; setLastUpdateCourse instead
 * inflates its dataMap entries straight into the header's own LinearLayout. Prices come from
 * getPrcieByBuyState and its three span builders, update ages from getUpdateTime, and clicks
 * capture the bound item and navigate through IntentUtils using the stored Activity.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 首页适配器
 *
 */
public class CourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Host for every navigation started from product clicks, more-button clicks and inline child
     * clicks; mContext is used only for image loading.
     */
    private Activity mActivity;

    public CourseAdapter(Activity activity, List<MultiItemEntity> data) {
        super(data);
        this.mActivity = activity;
        // An entity's item type must equal one of these codes to get a layout. Type 102 shares
        // rv_item_course_recent_update with the inline children built in setLastUpdateCourse.
        addItemType(100, R.layout.rv_item_course_catalogue);
        addItemType(102, R.layout.rv_item_course_recent_update);
        addItemType(101,  R.layout.rv_item_course_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        // Dispatches on the registered view type. Each cast assumes that entities of type 100 are
        // IndexBlockVoListBean and those of type 101 are DataMapBean; any other type binds
        // nothing.
        switch (helper.getItemViewType()) {
            case 100:
                final HomeCourse.IndexBlockVoListBean parentItem = ((HomeCourse.IndexBlockVoListBean) multiItemEntity);
                // 课程目录名称
                helper.setText(R.id.tv_catalogue_name, parentItem.name);
                // 课程目录更多按钮显示状态
                if (TextUtils.equals(parentItem.mark, "newin")) {
                    // newin sections never show the more button.
                    helper.setGone(R.id.tv_catalogue_more, false);
                } else if (TextUtils.equals(parentItem.mark, "updated")) {
                    // updated sections show the more button only past 8 entries, so a total of 9
                    // shows it and 8 hides it; productlist uses a threshold of 3. A mark matching
                    // none of the three leaves the button's visibility as it was.
                    helper.setGone(R.id.tv_catalogue_more, parentItem.total > 8);
                } else if (TextUtils.equals(parentItem.mark, "productlist")) {
                    helper.setGone(R.id.tv_catalogue_more, parentItem.total > 3);
                }
                // 设置最近更新课程
                setLastUpdateCourse(helper, parentItem);
                // 设置更多按钮点击事件
                helper.setOnClickListener(R.id.tv_catalogue_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only updated and productlist react to the click. For productlist,
                        // recommendCourse receives 5, the section's productCategoryId and its
                        // name.
                        if (TextUtils.equals(parentItem.mark, "updated")) {
                            // 最新更课更多点击跳转目录
                            IntentUtils.lastUpdateCourse(mActivity);
                        } else if (TextUtils.equals(parentItem.mark, "productlist")) {
                            // 为您推荐或者其他跳转为课程跳转
                            IntentUtils.recommendCourse(mActivity, 5, parentItem.productCategoryId, parentItem.name);
                        }
                    }
                });
                break;
            case 101:
                // On the catalogue line, productType 1 shows a course count such as 包含3门课程 and any
                // other type shows updateCatalogue. courseType 1 labels the trial 可试听; every other
                // type labels it 可试看.
                final HomeCourse.IndexBlockVoListBean.DataMapBean productItem = ((HomeCourse.IndexBlockVoListBean.DataMapBean) multiItemEntity);
                // 课程标签
                helper.setText(R.id.tv_product_type, CourseUtils.getCourseLabel(productItem.courseType));
                // 商品名称
                helper.setText(R.id.tv_product_name, productItem.productName);
                // 讲师名称
                helper.setText(R.id.tv_lecturer_name, productItem.lecturerName);
                // 更新课程目录
                helper.setText(R.id.tv_update_catalogue, productItem.productType == 1 ? "包含" + productItem.courseCount + "门课程" : productItem.updateCatalogue);
                // 可试听 or 可试看
                helper.setText(R.id.tv_course_listen, productItem.courseType == 1 ? "可试听" : "可试看");
                // 设置试听逻辑
                if (productItem.isFree == 0 || (productItem.paySatus == 1)) { // 是免费或者已经支付过类型不显示试听
                    // isFree equal to 0 means free, as in getPrcieByBuyState. Free or already paid
                    // products hide the trial tag; otherwise the tag shows only when tryStatus is
                    // 1.
                    helper.setGone(R.id.tv_course_listen, false);
                } else {
                    helper.setGone(R.id.tv_course_listen, productItem.tryStatus == 1);
                }
                // 商品价格
                helper.setText(R.id.tv_course_price, getPrcieByBuyState(productItem));
                // 按钮文案
                helper.setText(R.id.tv_course_action, productItem.courseTagName);
                // 商品图片
                ImageLoader.with(
                        mContext, productItem.productPic,
                        R.drawable.lordenor_default, R.drawable.lordenor_default,
                        R.dimen.x4, ((ImageView) helper.getView(R.id.iv_product_pic))
                );
                // 商品点击事件
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product detail from its productType, courseType and productId,
                        // with -1 as the final argument.
                        IntentUtils.courseDetail(mActivity, productItem.productType, productItem.courseType, productItem.productId, -1);
                    }
                });
                break;
            // Placeholder rows bind no data and hide their root item view.
            case 102:
                // 占位布局
                helper.setGone(R.id.rl_item, false);
                break;
        }

    }


    // 获取最近跟新课程
    private void setLastUpdateCourse(BaseViewHolder helper, final HomeCourse.IndexBlockVoListBean parentItem) {
        // 移除所有的视图
        ((LinearLayout)helper.getView(R.id.ll_recent_update)).removeAllViews();
        // 父节点是最近更新的话显示布局
        helper.setGone(R.id.ll_recent_update, TextUtils.equals(parentItem.mark, "updated"));
        // The container was cleared and shown or hidden just above. A recycled header therefore
        // never keeps children from an earlier bind, and sections with other marks show nothing
        // here.
        if (TextUtils.equals(parentItem.mark, "updated")) {
            // dataMap must be non-null for an updated section because it is iterated directly. An
            // empty list leaves the container visible but empty.
            List<HomeCourse.IndexBlockVoListBean.DataMapBean> dataMap = parentItem.dataMap;
            // 构建子视图
            for (final HomeCourse.IndexBlockVoListBean.DataMapBean child : dataMap) {
                // Each child gets a freshly inflated row with no view reuse, so a section with n
                // entries adds n views on every bind.
                View view = UiUtils.inflate(R.layout.rv_item_course_recent_update);
                TextView tv_course_name = ((TextView) view.findViewById(R.id.tv_course_name));
                TextView tv_catalogue_name = ((TextView) view.findViewById(R.id.tv_catalogue_name));
                TextView tv_update_time = ((TextView) view.findViewById(R.id.tv_update_time));
                CircleImageView iv_head_portrait = ((CircleImageView) view.findViewById(R.id.iv_head_portrait));

                // 添加课程名称
                tv_course_name.setText(child.courseName);
                // 课程目录名称
                tv_catalogue_name.setText(child.catalogueName);
                // 设置更新时间
                tv_update_time.setText(getUpdateTime(child.updateTime));
                // 头像
                ImageLoader.withHeader(mContext, child.headPortrait, R.drawable.empty_head_my, R.drawable.empty_head_my, iv_head_portrait);
                // 添加点击事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (child.playStatus == 1) {
                            // 音频跳转到课程列表 视频跳转到视频播放
                            IntentUtils.voiceCatalogueOrVideoCourse(mActivity, child.courseType, -1, child.courseId, child.courseCatalogueId);
                        } else {
                            // 音频跳转到课程列表 视频跳转到视频播放
                            IntentUtils.voiceCatalogueOrVideoCourse(mActivity, child.courseType, -1, child.courseId, child.courseCatalogueId);
                        }
                    }
                });
                // 更新添加子节点
                ((LinearLayout)helper.getView(R.id.ll_recent_update)).addView(view);
            }
        }
    }

    // 计算更改时间，超过7天返回原始时间
    private String getUpdateTime(String updateTime) {
        String prefix = updateTime;
        // Null or empty input yields an empty string. Otherwise prefix starts as the raw text and
        // is replaced only when the age is under seven days.
        if (TextUtils.isEmpty(updateTime)) {
            prefix = "";
        } else {
            long currentLong = System.currentTimeMillis();         // 当前时间
            long updateLong  = TimeUtils.string2Millis(updateTime);// 更新时间

            long minute = 1000 * 60;     // 1分钟毫秒数
            long hour   = minute * 60;   // 1小时毫秒数
            long day    = hour * 24;     // 1天毫秒数
            long sevenDay = day * 7; // 7天毫秒数

            // Age in milliseconds, found by subtracting the parsed update time from now, then
            // compared against the minute, hour, day and seven-day spans.
            long diff = currentLong - updateLong; // 时间差

            // Anything under one minute reads as 1分钟前, including a negative difference when the
            // update time lies in the future.
            if (diff < minute) {
                prefix = "1分钟前";
            } else if (diff < hour) {
                // Integer division truncates, so 150000 ms gives 150000 / 60000 = 2, shown as
                // 2分钟前. The hour and day buckets round down the same way: 30 hours gives 1天前.
                prefix = diff/minute + "分钟前";
            } else if (diff < day) {
                prefix = diff/hour + "小时前";
            } else if (diff < sevenDay) {
                prefix = diff/day + "天前";
            }
        }
        // A difference of seven days or more falls through every branch and returns the original
        // updateTime string unchanged.
        return prefix;
    }


    // 获取课程购买状态价格
    private SpannableStringBuilder getPrcieByBuyState(HomeCourse.IndexBlockVoListBean.DataMapBean productItem) {
        // The order of checks matters: a free product shows 免费 even when paySatus is 1, and only
        // products that are neither free nor paid show the price pair.
        if (productItem.isFree == 0) {
            return getFreeCourseLabel();
        } else if (productItem.paySatus == 1) {
            return getBuyCoruseLable();
        } else {
            return getNotBuyCoruseLable(productItem);
        }
    }


    // 获取免费课程类型标签
    private SpannableStringBuilder getFreeCourseLabel() {
        int c68af1a = UiUtils.getColor(R.color.c68af1a);
        return new SpanUtils()
                .append("免费")
                .setBold()
                .setForegroundColor(c68af1a)
                .create();
    }

    // 已购标签
    private SpannableStringBuilder getBuyCoruseLable() {
        int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        return new SpanUtils()
                .append("已购")
                .setBold()
                .setForegroundColor(cffbe48)
                .create();
    }

    // 获取正常购买状态下的标签
    private SpannableStringBuilder getNotBuyCoruseLable(HomeCourse.IndexBlockVoListBean.DataMapBean productItem) {
        // Builds three runs: a small red yen sign, then the price at the largest size followed by
        // a space, then a space and the cost price in small grey with a strikethrough. The two
        // numbers are therefore separated by two spaces.
        int cd0021b = UiUtils.getColor(R.color.cd0021b); // #d0021b
        int c999999 = UiUtils.getColor(R.color.c999999); // #999999
        // Dimension resources are truncated to whole pixels before being passed to setFontSize.
        int x26 = (int) UiUtils.getDimension(R.dimen.x26);
        int x34 = (int) UiUtils.getDimension(R.dimen.x34);
        int x22 = (int) UiUtils.getDimension(R.dimen.x22);
        return new SpanUtils()
                .append("¥ ")
                .setFontSize(x26)
                .setForegroundColor(cd0021b)
                .append(StoreUtils.formatDoubleData(productItem.price) + ' ')
                .setFontSize(x34)
                .setForegroundColor(cd0021b)
                .append(' ' + StoreUtils.formatDoubleData(productItem.costPrice))
                .setFontSize(x22)
                .setForegroundColor(c999999)
                .setStrikethrough() //  中间删除线
                .create();
    }
}
