/*
 * Shows a list of images full-screen in a swipeable pager, opens it at the image whose URL matches
 * an intent extra, and keeps a "current/total" counter under it in step with the page. initData
 * reads the extras first, then builds the adapter, positions the pager and draws the counter; each
 * later page change redraws the counter through onPageSelected. A save tap loads the current
 * page's bitmap with ImageLoader, checks or requests the storage permission, then writes a JPEG to
 * external storage and asks the media scanner to index it. Entry and finish both use fade
 * transitions, and the navigation bar is hidden.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.adapter.PreviewLargeAdapter;
import com.lordenor.geilitongxue.business.course.adapter.PreviewLargeViewPager;
import com.lordenor.geilitongxue.business.course.utils.CourseUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * @title PreviewLargeActivity
 * @describe 全屏图片浏览
 */

public class PreviewLargeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Filled by the generated binding; its adapter is set only once the intent extras have been
     * read.
     */
    @BindView(R.id.view_pager)
    PreviewLargeViewPager view_pager;
    @BindView(R.id.tv_current_count)
    TextView tv_current_count;

    /**
     * Taken from the "currentUrl" extra and used only to choose the starting page.
     */
    private String mCurrentUrl;
    /**
     * Null when the "imageUrls" extra is absent, so the counter and save paths check for null
     * before indexing.
     */
    private String[] mImgUrls;

    /**
     * Passed to the adapter and joined as "course/catalogue" in the save tracking event.
     */
    private String mCourseName;
    private String mCatalogueName;

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    /**
     * Ignores colorResId and only initializes ImmersionBar with its defaults.
     */
    @Override
    protected void setStatusBarColor(int colorResId) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected int contentView() {
        // The navigation bar is hidden before the layout is returned, so the viewer fills the
        // screen with no title bar.
        mNavigationView.setVisibility(View.GONE);
        return R.layout.activity_preview_large;
    }

    @Override
    protected void initView() {
        // Called here for entry and again after super.finish for exit, so both directions fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        view_pager.addOnPageChangeListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras must be read first, because the adapter and the start index are built from these
        // fields.
        getIntentExtras();

        setPreviewLargeVpData();
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void getIntentExtras() {
        Intent intent = getIntent();
        mCurrentUrl = intent.getStringExtra("currentUrl");
        mImgUrls = intent.getStringArrayExtra("imageUrls");

        mCourseName = intent.getStringExtra("courseName");
        mCatalogueName = intent.getStringExtra("catalogueName");
    }

    /**
     * No loading happens here, so the state goes straight to success once the pager is set.
     * Example: URLs [a, b, c] with current URL b gives index 1 and the counter "2/3".
     */
    private void setPreviewLargeVpData() {
        PreviewLargeAdapter adapter = new PreviewLargeAdapter(this, mImgUrls, mCourseName, mCatalogueName);
        view_pager.setAdapter(adapter);
        // An unmatched URL opens at the first image.
        int index = getIndexByCurrentUrl();
        if (index < 0 && mImgUrls != null && mImgUrls.length > 0) index = 0;
        view_pager.setCurrentItem(index);
        setCurrentCount(index);

        setStateLayout(StateLayout.STATE_SUCCESS);
    }

    private int getIndexByCurrentUrl() {
        // Returns -1 for a null or empty list and for no match. TextUtils.equals treats two nulls
        // as equal, so a null current URL matches a null entry.
        if (mImgUrls == null || mImgUrls.length == 0) return -1;
        for (int i = 0; i < mImgUrls.length; i++) {
            if (TextUtils.equals(mImgUrls[i], mCurrentUrl)) return i;
        }
        return -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step after swipes and programmatic page changes.
        setCurrentCount(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The position is zero-based, so one is added before display. The current number uses the x36
     * size and "/total" uses x28. Example: position 0 of 5 shows a large "1" and a small "/5"; a
     * null list shows a total of 0.
     */
    private void setCurrentCount(int position) {
        int size1 = (int) UiUtils.getDimension(R.dimen.x36);
        int size2 = (int) UiUtils.getDimension(R.dimen.x28);
        tv_current_count.setText(new SpanUtils()
                .append(String.valueOf(position + 1)).setFontSize(size1)
                .append("/" + String.valueOf(mImgUrls == null ? 0 : mImgUrls.length)).setFontSize(size2)
                .create());
    }

    @OnClick(R.id.fl_save_photo)
    public void savePhotoToSDCard() {
        // The URL comes from the page on screen, and the bitmap arrives asynchronously; saving
        // continues only when Glide reports the resource ready.
        if (mImgUrls == null || mImgUrls.length == 0) return;
        final String url = mImgUrls[view_pager.getCurrentItem()];
        ImageLoader.with(this, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                getDownloadPermissions(PreviewLargeActivity.this, resource, url);
            }
        });
    }

    private void getDownloadPermissions(Context context, Bitmap bmp, String fileName) {
        // If the storage group is already granted, the image is saved at once; otherwise it is
        // saved from onGranted after the request. onDenied does nothing, so a refusal shows no
        // toast. fileName carries the image URL.
        boolean isGranted = PermissionUtils.isGranted("android.permission-group.STORAGE");
        if (isGranted) {
            boolean isSuccess = saveImageToGallery(PreviewLargeActivity.this, bmp, fileName);
            showToast(isSuccess ? "图片已保存至相册" : "保存失败");
        } else {
            PermissionUtils.permission("android.permission-group.STORAGE").callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    boolean isSuccess = saveImageToGallery(PreviewLargeActivity.this, bmp, fileName);
                    showToast(isSuccess ? "图片已保存至相册" : "保存失败");
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                }
            }).request();
        }
    }

    /**
     * 保存图片到手机相册
     */
    private boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        //统计-保存图片
        CourseUtils.track("全屏浏览PPT图片-保存图片", "课程名称/章节名称", mCourseName + "/" + mCatalogueName);
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The name is the MD5 hex of the URL plus ".jpg", so saving the same image twice writes to
        // the same path.
        File file = new File(storePath, EncryptUtils.encryptMD5ToString(fileName) + ".jpg");
        boolean isSuccess = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The inner finally closes the stream even when compress throws; the outer catch
            // covers failures to open, flush or close.
            try {
                // Quality is 60 out of 100, and the result comes from compress's own return value.
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // Reached only when no IOException occurred; the broadcast asks the media scanner to
            // index the file so the gallery shows it.
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure reports false, which the caller turns into the failure toast.
            isSuccess = false;
        }
        return isSuccess;
    }
}
