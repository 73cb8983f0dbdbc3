/*
 * Shows the logged-in user's homework score for one lesson, using values passed in the launching
 * Intent. It also fetches lesson share info from the server and draws a QR code from its URL.
 * initData must read the extras before rendering and before the request, because both use those
 * fields. A long press on the root view screenshots the page and saves it to external storage. The
 * toolbar icon shares that screenshot through the Umeng helper, after a prompt when fewer than
 * five free gifts have been used. mCatalogueShare being non-null gates all sharing, and
 * mShareBitmap caches the screenshot between the long-press and share paths.
 */
package com.lordenor.geilitongxue.business.course.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.CatalogueShare;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.dialog.GeiLiCommonDialog;
import com.lordenor.geilitongxue.business.course.manager.UmengManager;
import com.lordenor.geilitongxue.business.course.utils.QRCodeUtils;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.manager.BaseThreadManager;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//作业成绩
public class CourseWorkResultActivity extends BaseActivity {
    /**
     * These views are filled in by CourseWorkResultActivity_ViewBinding and are null after it
     * unbinds.
     */
    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_catalogue_name)
    TextView tv_catalogue_name;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.tv_work_remark)
    TextView tv_work_remark;

    /**
     * Both names come from the Intent. Together they form the "course/lesson" label sent with a
     * share.
     */
    public String mCourseName;//课程名称
    public String mCatalogueName;//课节名称

    /**
     * The value is -1 when the Intent has no "score" extra, and it is then displayed as -1.
     */
    private int mScore;//作业分数
    /**
     * This and mProductId are the two request parameters for the share info. Each is -1 when
     * absent.
     */
    private int mCourseCatalogueId;//目录Id
    private int mProductId;//商品id
    /**
     * Null until the share request succeeds. setCatalogueShare does nothing while it is null, and
     * the saved image's file name uses its catalogueName.
     */
    private CatalogueShare mCatalogueShare;//特定课节分享返回结果bean ；
    /**
     * The latest screenshot of the page. The long press replaces it each time, while sharing only
     * creates it when it is still null.
     */
    private Bitmap mShareBitmap;
    private String mComment;

    @Override
    protected BasePresenter presenter() {
        // No presenter, so all loading is done directly in this class.
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_course_work_result;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("作业成绩");
        mNavigationView.setNegativeIcon(R.drawable.course_forwarding);
        // The page shows success at once, because the score content comes from the Intent and
        // local storage.
        setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {
        //分享
        mNavigationView.setOnNegativeIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCatalogueShare();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: setWorkResult and catalogueShare read the fields set by getIntentExtras.
        getIntentExtras();
        setWorkResult();
        catalogueShare();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a permission revoked while the app was in the background is
        // checked again.
        getPermissions();
    }

    @Override
    public void onStateError() {
        // Both the error and empty states just re-render from the same local data, with no retry
        // of the request.
        setWorkResult();
    }

    @Override
    public void onStateEmpty() {
        setWorkResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Umeng share SDK so it can finish share flows it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 申请权限
     */
    private void getPermissions() {
        // The check covers the camera and both storage permissions. When any is missing, the two
        // storage permissions are requested, and refusing them closes the screen.
        boolean granted = PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {

                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            finish();
                        }
                    })
                    .request();
        }
    }

    /**
     * Returns true so the long press is consumed. An exception while taking or saving the
     * screenshot is only printed, and no toast is shown.
     */
    @OnLongClick({R.id.rl_root})
    public boolean bkOnLongClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                try {
                    // The new screenshot replaces the cached one, so a later share sends the most
                    // recent page image.
                    mShareBitmap = shotActivityNoBar(this);
                    boolean save = saveImageToGallery(this, mShareBitmap);
                    showToast(save ? "保存成功" : "保存失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 获取上个页面传递的值
     */
    private void getIntentExtras() {
        // Missing string extras stay null, and missing int extras become -1.
        Intent intent = getIntent();
        //课程名，课节名称
        mCourseName = intent.getStringExtra("courseName");
        mCatalogueName = intent.getStringExtra("catalogueName");
        mScore = intent.getIntExtra("score", -1);
        mCourseCatalogueId = intent.getIntExtra("courseCatalogueId", -1);
        mProductId = intent.getIntExtra("productId", -1);
        mComment = intent.getStringExtra("comment");
    }

    /**
     * 显示作业结果：头像、昵称、课节名称、分数、评语
     */
    private void setWorkResult() {
        // Nothing is filled in when no login user is stored, so all text views keep their layout
        // defaults.
        Login.LordenorUserBean loginUserInfo = StorageUtils.getLoginUserInfo();
        if (loginUserInfo != null) {
            ImageLoader.withHeader(this, loginUserInfo.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, iv_header);
            tv_nickname.setText(getNickName(loginUserInfo.nickName));
            tv_catalogue_name.setText(mCatalogueName);
            tv_score.setText(getWorkScore(mScore));
            tv_work_remark.setText(mComment);
        }
    }

    /**
     * 昵称+完成了作业
     */
    private SpannableStringBuilder getNickName(String nickName) {
        // The nickname is capped at 8 characters. A 10-character name shows its first 8 plus
        // "...", followed by the smaller "完成了作业" text.
        int x30 = (int) UiUtils.getDimension(R.dimen.x30);
        int x28 = (int) UiUtils.getDimension(R.dimen.x28);
        return new SpanUtils()
                .append(nickName.length() > 8 ? nickName.substring(0, 8) + "..." : nickName)
                .setFontSize(x30)
                .setBold()
                .append("完成了作业")
                .setFontSize(x28)
                .create();
    }

    /**
     * 作业成绩
     */
    private SpannableStringBuilder getWorkScore(int score) {
        // The number is drawn large, bold and in the solid colour, and the " 分" suffix is drawn
        // small in the translucent variant.
        int x90 = (int) UiUtils.getDimension(R.dimen.x90);
        int x24 = (int) UiUtils.getDimension(R.dimen.x24);
        int cffbe48 = UiUtils.getColor(R.color.cffbe48);
        int c80ffbe48 = UiUtils.getColor(R.color.c80ffbe48);
        return new SpanUtils()
                .append(String.valueOf(score))
                .setFontSize(x90)
                .setBold()
                .setForegroundColor(cffbe48)
                .append(" 分")
                .setFontSize(x24)
                .setForegroundColor(c80ffbe48)
                .create();
    }

    /**
     * 分享信息接口
     */
    private void catalogueShare() {
        // The request runs on the IO scheduler and delivers results on the main thread. On failure
        // mCatalogueShare stays null, so the share icon has no effect.
        Map<String, Integer> params = new HashMap<>();
        params.put("courseCatalogueId", mCourseCatalogueId);
        params.put("productId", mProductId);
        BaseRetrofit.lordenor().catalogueShare(params)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<CatalogueShare>() {
                    @Override
                    public void onSuccess(CatalogueShare data, String successMsg) {
                        mCatalogueShare = data;
                        // The pool task only posts back to the UI thread. There the QR bitmap for
                        // geiLiCatalogueShareUrl is built at x600 by x600 and set on iv_qr_code.
                        BaseThreadManager.getInstance()
                                .createLongPool()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_qr_code.setImageBitmap(QRCodeUtils.createQRCode(data.geiLiCatalogueShareUrl,
                                                        (int) UiUtils.getDimension(R.dimen.x600),
                                                        (int) UiUtils.getDimension(R.dimen.x600),
                                                        0));
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /**
     * 分享
     */
    public void setCatalogueShare() {
        if (mCatalogueShare != null) {
            // If the page was never long-pressed, it is screenshotted and saved now, so share()
            // has a bitmap.
            if (mShareBitmap == null) {
                try {
                    mShareBitmap = shotActivityNoBar(this);
                    saveImageToGallery(this, mShareBitmap);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // With receiveNum 2, the dialog offers 5 - 2 = 3 remaining gifts. At 5 or more, it
            // shares without asking.
            if (mCatalogueShare.receiveNum < 5) {
                shareDialog(5 - mCatalogueShare.receiveNum);
            } else {
                share();
            }
        }
    }

    /**
     * 分享前提示剩余的赠送次数
     */
    private void shareDialog(int num) {
        GeiLiCommonDialog dialog = new GeiLiCommonDialog(this);
        dialog.setContent("您有" + num + "次赠送好友免费听课的机会，确定分享？");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The dialog is dismissed before sharing starts, so it does not stay over the
                // share UI.
                dialog.dismiss();
                share();
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }


    /**
     * 分享
     */
    private void share() {
        // If the screenshot failed, mShareBitmap is still null and the share is silently skipped.
        if (mCatalogueShare != null && mShareBitmap != null) {
            UmengManager.shareImageTack(this, "作业结果-分享", "课程名称/章节名称/分享方式", mCourseName + "/" + mCatalogueName, mShareBitmap);
        }
    }

    /**
     * 截取当前页面，去掉状态栏和标题栏
     */
    public Bitmap shotActivityNoBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache supplies the pixels that are cropped below.
        view.buildDrawingCache();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        //状态栏高度
        int statusBarHeights = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        int y88 = (int) UiUtils.getDimension(R.dimen.y88);
        // The crop skips the status bar plus the y88 dimension. With a 60 px status bar, y88 at
        // 132 px and a 1920 px display, the crop starts at row 192 and is 1920 - 60 - 132 = 1728
        // px tall, at full display width.
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights + y88, widths,
                heights - statusBarHeights - y88);
        // 销毁缓存信息
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * 保存截图
     */
    private boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileName;
        if (mCatalogueShare == null) {
            // A timestamp keeps names unique, for example "Lesson1" followed by the current
            // milliseconds and ".jpg" once share info exists.
            fileName = System.currentTimeMillis() + ".jpg";
        } else {
            fileName = mCatalogueShare.catalogueName + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(storePath, fileName);
        boolean isSaveSuccess = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // JPEG at quality 60. The method's result is whatever compress reports.
                isSaveSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                fos.close();
            }
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast makes the new file show up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, from opening, writing or closing the file, makes the method report
            // failure.
            isSaveSuccess = false;
        }
        return isSaveSuccess;
    }
}
