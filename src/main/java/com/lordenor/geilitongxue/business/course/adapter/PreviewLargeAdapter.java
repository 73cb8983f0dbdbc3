/*
 * Pages through an array of image URLs, one zoomable PhotoView per page. Each page is inflated on
 * demand, added to the container and returned as its own key. isViewFromObject checks that key by
 * identity, and destroyItem removes it. Tapping an image closes the preview activity when it is on
 * top and records a tracking event naming the course and chapter.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.activity.PreviewLargeActivity;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.luck.picture.lib.photoview.PhotoView;

public class PreviewLargeAdapter extends PagerAdapter {

    private Context mContext;
    private String[] mLargeDatas;
    private String mCourseName;
    private String mCatalogueName;

    public PreviewLargeAdapter(Context context, String[] largeData, String courseName, String catalogueName) {
        mContext = context;
        mLargeDatas = largeData;
        mCourseName = courseName;
        mCatalogueName = catalogueName;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so the pager never calls instantiateItem for it.
        return mLargeDatas == null ? 0 : mLargeDatas.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @SuppressLint("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = mLargeDatas[position];
        View view = UiUtils.inflate(R.layout.item_preview_large);
        PhotoView pv_gank = view.findViewById(R.id.pv_gank);
        ImageLoader.with(mContext, url, R.drawable.image_loading, R.drawable.image_fail_load,pv_gank);

        // The page must be attached to the container before it is returned; the pager expects
        // instantiateItem to add it.
        container.addView(view);
        pv_gank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity topActivity = ActivityUtils.getTopActivity();
                // Only a PreviewLargeActivity on top is finished; the tracking event below is
                // recorded either way.
                if (topActivity != null) {
                    if (topActivity instanceof PreviewLargeActivity) {
                        ((PreviewLargeActivity) topActivity).finish();
                    }
                }
                CourseUtils.track("全屏浏览PPT图片-隐藏全屏图片","课程名称/章节名称",mCourseName+"/"+mCatalogueName);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
