/*
 * Supplies banner pages to the banner library. createView inflates one page layout and keeps its
 * ImageView in a field. onBind loads the banner picture into that ImageView and sets where a tap
 * leads, so it depends on createView having run first on the same instance.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.ms.banner.holder.BannerViewHolder;

/**
 * 课程页banner图
 *
 */
public class CourseBannerAdapter implements BannerViewHolder<CourseBanner.BannerListBean> {

    private ImageView iv_banner;
    private Activity mActivity;

    public CourseBannerAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        View view = UiUtils.inflate(R.layout.item_course_banner_view);
        iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void onBind(Context context, int position, final CourseBanner.BannerListBean data) {
        // The loading drawable also serves as the error image, and the x6 dimension is passed
        // along to ImageLoader.
        ImageLoader.with(context, data.bannerPath, R.drawable.image_loading, R.drawable.image_loading, R.dimen.x6, iv_banner);
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty bannerLink opens in the web view, with empty strings for the other
                // two arguments. Without a link, the banner opens the course detail for its
                // courseType and productId, passing -1 last.
                if (!TextUtils.isEmpty(data.bannerLink)) {
                    IntentUtils.webView(mActivity, "", data.bannerLink, "");
                } else {
                    IntentUtils.courseDetail(mActivity, data.courseType, data.productId, -1);
                }
            }
        });
    }
}
