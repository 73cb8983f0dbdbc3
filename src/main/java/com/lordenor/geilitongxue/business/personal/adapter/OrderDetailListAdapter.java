/*
 * Binds one product of an order detail to a row: its picture, name and formatted price, plus a
 * quantity line that appears unless the type given to the constructor is 1.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.utils.StoreUtils;
import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;

public class OrderDetailListAdapter extends BaseQuickAdapter<OrderDetailBean.OrderInfoBean.OrderProductListBean,
        BaseViewHolder> {

    private Context mContext;
    /**
     * Order type supplied by the creator; only the value 1 is checked, and it hides the quantity.
     */
    private int mType;

    public OrderDetailListAdapter(Context context, int type) {
        super(R.layout.item_order_detail_list);
        mContext = context;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.OrderInfoBean.OrderProductListBean item) {
        // A null item skips binding entirely, so a recycled row keeps whatever it showed before.
        if (item != null) {
            try {
                ImageLoader.with(mContext, item.productPic, R.drawable.lordenor_default, R.drawable.lordenor_default,
                        R.dimen.x4, (ImageView) helper.getView(R.id.iodl_course_iv));//课程图标
                helper.setText(R.id.iodl_course_name_tv, item.productName);//课程名称
                helper.setGone(R.id.iodl_course_price_tip_tv, true);//课程金额提示
                helper.setText(R.id.iodl_course_price_tv, StoreUtils.formatDoubleData(item.price));//课程金额
                if (mType == 1) {
                    helper.setGone(R.id.iodl_sum_tv,false);
                }else{
                  helper.setGone(R.id.iodl_sum_tv,true);
                  helper.setText(R.id.iodl_sum_tv,"数量："+item.quantity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
