/*
 * Binds public course list items to cards showing name, lecturer, tags, latest catalogue update,
 * cover image and a course type label, and opens the course detail page when a card is tapped.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

import java.util.List;

/**
 * @Description :课程列表适配器
 */
public class CourseListAdapter extends BaseQuickAdapter<PublicBenefitCourse.ProductCategoryVoListBean.ListBean, BaseViewHolder> {

    public CourseListAdapter(@Nullable List<PublicBenefitCourse.ProductCategoryVoListBean.ListBean> data) {
        super(R.layout.rv_item_public_benefit_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PublicBenefitCourse.ProductCategoryVoListBean.ListBean item) {

        helper.setText(R.id.tv_product_name, item.productName);
        helper.setText(R.id.tv_lecturer_name, item.lecturerName);
        helper.setText(R.id.tv_course_tag_name, item.categoryNames);
        helper.setText(R.id.tv_update_catalogue, item.updateCatalogue);
        ImageLoader.with(mContext, item.productPic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x4, (ImageView) helper.getView(R.id.iv_product_pic));
        // 课程类型 1:音频  2:视频  3:线下
        if (item.courseType == 1) {
            helper.setText(R.id.tv_product_type, "音频课程");
        } else if (item.courseType == 2) {
            helper.setText(R.id.tv_product_type, "视频课程");
        } else if (item.courseType == 3) {
            helper.setText(R.id.tv_product_type, "线下课程");
        } else if (item.courseType == 4) {
            helper.setText(R.id.tv_product_type, "视频课程");
        } else {
            helper.setText(R.id.tv_product_type, "");
        }

        // The context must be an Activity because it is cast for the detail navigation; the
        // captured final item supplies the course type and product id.
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 跳转课程详情
                IntentUtils.courseDetail((Activity) mContext,item.courseType,item.productId,-1);
            }
        });

    }
}
