/*
 * Shows public-benefit courses as one mixed list of category headers (type 0) and course rows
 * (type 1), each item reporting its own type through MultiItemEntity. The view type picks both the
 * layout and the bean class the item is cast to, so an item whose type does not match its class
 * fails at the cast. Category headers can show a "more" link to the full category list, and course
 * rows open the course detail page.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;

import java.util.List;

public class PublicBenefitCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Activity mActivity;

    public PublicBenefitCourseAdapter(Activity activity, List<MultiItemEntity> data) {
        super(data);
        mActivity = activity;
        // These type ids must equal the values the beans return from getItemType, or rows get the
        // wrong layout and cast.
        addItemType(0, R.layout.rv_item_course_catalogue);
        addItemType(1, R.layout.rv_item_public_benefit_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                PublicBenefitCourse.ProductCategoryVoListBean catalogue = (PublicBenefitCourse.ProductCategoryVoListBean) item;
                helper.setText(R.id.tv_catalogue_name, catalogue.categoryName);
                // The more link appears only when the category holds more than 3 courses: a total
                // of 5 shows it, a total of 3 hides it.
                helper.setGone(R.id.tv_catalogue_more, catalogue.total > 3);
                helper.setOnClickListener(R.id.tv_catalogue_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the category's full course list using its name and id.
                        IntentUtils.courseList(mActivity, catalogue.categoryName, catalogue.id);
                    }
                });
                break;
            case 1:
                PublicBenefitCourse.ProductCategoryVoListBean.ListBean listBean = (PublicBenefitCourse.ProductCategoryVoListBean.ListBean) item;
                helper.setText(R.id.tv_product_name, listBean.productName);
                helper.setText(R.id.tv_lecturer_name, listBean.lecturerName);
                helper.setText(R.id.tv_course_tag_name, listBean.categoryNames);
                helper.setText(R.id.tv_update_catalogue, listBean.updateCatalogue);
                helper.setText(R.id.tv_product_type, CourseUtils.getCourseLabel(listBean.courseType));
                ImageLoader.with(mContext, listBean.productPic, R.drawable.lordenor_default, R.drawable.lordenor_default, R.dimen.x4, (ImageView) helper.getView(R.id.iv_product_pic));
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens course detail with the row's course type and product id.
                        IntentUtils.courseDetail(mActivity, listBean.courseType, listBean.productId, -1);
                    }
                });
                break;
            default:
                break;
        }
    }
}
