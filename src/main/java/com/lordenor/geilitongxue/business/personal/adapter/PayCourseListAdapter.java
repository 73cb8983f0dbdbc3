/*
 * Binds each product of a shopping-cart order to a row: picture, name, formatted price, a quantity
 * line unless the constructor's type is 1, and a divider below every row except the last.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;

public class PayCourseListAdapter extends BaseQuickAdapter<OrderInfoBean.ShoppingCartProductVoListBean,
        BaseViewHolder> {

    private Context mContext;
    /**
     * Only the value 1 is special: it hides the quantity row.
     */
    private int mType;

    public PayCourseListAdapter(Context context, int type) {
        super(R.layout.item_pay_course_list);
        mContext = context;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.ShoppingCartProductVoListBean item) {
        // The try encloses the null check, so any exception during binding, including from image
        // loading or price formatting, is logged rather than thrown.
        try {
            if (item != null) {
                ImageLoader.with(mContext, item.productPic, R.drawable.lordenor_default, R.drawable.lordenor_default,
                        R.dimen.x4, (ImageView) helper.getView(R.id.ipcl_course_iv));//课程图标
                helper.setText(R.id.ipcl_course_name_tv, item.productName);//课程名称
                helper.setGone(R.id.ipcl_course_price_tip_tv, true);//课程金额提示
                helper.setText(R.id.ipcl_course_price_tv, StoreUtils.formatDoubleData(item.price));//课程金额
                if (mType == 1) {
                    helper.setGone(R.id.ipcl_sum_tv, false);
                } else {
                    helper.setGone(R.id.ipcl_sum_tv, true);
                    helper.setText(R.id.ipcl_sum_tv, "数量：" + item.quantity);
                }
                // The divider is hidden when this row's adapter position equals getItemCount()
                // minus one. With three items, rows 0 and 1 keep it and row 2 loses it.
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    helper.setGone(R.id.ipcl_line_view, false);
                } else {
                    helper.setGone(R.id.ipcl_line_view, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
