/*
 * Shows and edits the logged-in user's avatar and nickname. initData fills both from the stored
 * login user. Tapping the avatar row opens a popup with camera and gallery choices, and each
 * choice starts a 1:1 circular-crop picker. onActivityResult receives the picked image and uploads
 * it, and only a successful upload changes the avatar on screen and in storage. Tapping the
 * nickname row hands off to another screen, and the new name comes back as an event with code 12
 * in receiveEvent.
 */
package com.lordenor.geilitongxue.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.utils.AntiShakeUtils;
import com.lordenor.geilitongxue.business.personal.bean.UploadPic;
import com.lordenor.geilitongxue.business.personal.dialog.TakePicturetDialog;
import com.lordenor.geilitongxue.common.base.BaseActivity;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseRetrofit;
import com.lordenor.geilitongxue.common.http.BaseRxSchedulers;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;
import com.lordenor.geilitongxue.common.http.glide.ImageLoader;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.widget.StateLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonInformationActivity extends BaseActivity {

    @BindView(R.id.ci_user_head_img)
    CircleImageView ci_user_head_img;

    @BindView(R.id.tv_apdl_nick_name)
    TextView tv_apdl_nick_name;

    /**
     * The two request codes let onActivityResult tell the camera result from the gallery result;
     * both then go through the same upload path.
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_GALLERY = 1001;

    @Override
    protected BasePresenter presenter() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_person_information;
    }

    @Override
    protected void initView() {
        mNavigationView.setTitle("基本信息");
        mStateLayout.setStateLayout(StateLayout.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When no login user is stored, the avatar and nickname views keep whatever the layout
        // shows.
        Login.LordenorUserBean loginUserInfo = StorageUtils.getLoginUserInfo();
        if (loginUserInfo != null) {
            ImageLoader.withHeader(this, loginUserInfo.userPic, R.drawable.empty_head_my, R.drawable.empty_head_my, ci_user_head_img);
            tv_apdl_nick_name.setText(loginUserInfo.nickName);
        }
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onStateEmpty() {

    }

    @OnClick({R.id.user_head_rl, R.id.nick_name_rl})
    public void onClick(View view) {
        if (AntiShakeUtils.check(R.id.user_head_rl)) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_head_rl:
                // The popup labels are set inside showEditInfoDialog, so position 0 is the camera
                // and position 1 is the gallery.
                showEditInfoDialog("选择头像上传方式", new String[]{"使用相机拍照", "从相册中选择"});
                break;
            case R.id.nick_name_rl:
                // The current nickname text is passed along so the next screen can start from it.
                IntentUtils.setNickName(this, 1,tv_apdl_nick_name.getText().toString());
                break;
        }
    }

    private void showEditInfoDialog(String title, String[] data) {
        final TakePicturetDialog takePicturetDialog = new TakePicturetDialog(this, "取消", -1,
                Arrays.asList(new String[]{"使用相机拍照", "从相册中选择"}));
        //弹出选择
        takePicturetDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (AntiShakeUtils.check(view.getId())) {
                    takePicturetDialog.dismiss();
                    return;
                }
                takePicturetDialog.dismiss();
                // Gallery: one image only, with no camera tile, compressed, and cropped to a fixed
                // 1:1 square under a circular overlay.
                if (position == 1) {
                    PictureSelector.create(PersonInformationActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)
                            .imageSpanCount(3)
                            //单选
                            .selectionMode(1)
                            .isCamera(false)
                            //设置图片压缩
                            .compress(true)
                            //设置裁切
                            .enableCrop(true)
                            //是否圆形显示
                            .circleDimmedLayer(true)
                            //是否显示裁剪边框
                            .showCropFrame(false)
                            //是否显示裁剪网格线  (圆形时网格线条就不存在)
                            .showCropGrid(false)
                            //比例裁剪
                            .withAspectRatio(1, 1)
                            //是否支持自由裁剪
                            .freeStyleCropEnabled(false)
                            //是否拉伸裁剪
                            .scaleEnabled(true)
                            .forResult(REQUEST_CODE_GALLERY);

                } else if (position == 0) {
                    //拍照
                    boolean isCameraUseable = isCameraUseable();
                    // The camera is checked first so the picker is never launched when it cannot
                    // be opened; the user just sees a toast.
                    if (!isCameraUseable) {
                        ToastUtils.showLong("无权限");
                    } else {
                        PictureSelector.create(PersonInformationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .enableCrop(true)
                                .compress(true)
                                //允许选择gif图片
                                .isGif(true)
                                .freeStyleCropEnabled(false)
                                .showCropFrame(false)
                                .showCropGrid(false)
                                //拉伸裁切
                                .scaleEnabled(true)
                                .withAspectRatio(1, 1)
                                .circleDimmedLayer(true)
                                .forResult(REQUEST_CODE_CAMERA);
                    }
                }
            }
        });
        //得到一个Popupwindow
        new XPopup.Builder(this)
                .asCustom(takePicturetDialog)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, so nothing is uploaded and the avatar stays as
        // it is.
        if (resultCode != Activity.RESULT_OK) {
            //表示没有成功
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                String pathCamera = getSinglePath(data);
                // The avatar and stored picture update only once the server accepts the upload.
                uploadAvatar(pathCamera);
                break;
            case REQUEST_CODE_GALLERY:
                String pathGallery = getSinglePath(data);
                uploadAvatar(pathGallery);
                break;
        }
    }

    /**
     * Returns the path of the first selected image, or an empty string when data is null or the
     * selection is empty.
     */
    public static String getSinglePath(Intent data) {
        String path = "";
        if (data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                LocalMedia media = selectList.get(0);
                // Order of preference is compressed, then cropped, then original. For example, an
                // image that was both cropped and compressed returns its compress path, because
                // compression runs after the crop.
                path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
            }
        }
        return path;
    }

    private void uploadAvatar(final String pic) {
        // The picked file goes up as a single multipart part named "file" and keeps its original
        // file name.
        File file = new File(pic);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        BaseSubscriber<UploadPic> baseSubscriber = BaseRetrofit.lordenor().uploadPic(body)
                .compose(BaseRxSchedulers.io_main())
                .subscribeWith(new BaseSubscriber<UploadPic>() {
                    @Override
                    public void onSuccess(UploadPic data, String successMsg) {
                        // The local avatar and stored picture change only after the server accepts
                        // the upload.
                        ImageLoader.withHeader(PersonInformationActivity.this, pic, R.drawable.empty_head_my, R.drawable.empty_head_my, ci_user_head_img);
                        // The local path, not a server URL, is what gets displayed and stored;
                        // afterwards an event with code 14 is posted to other listeners.
                        StorageUtils.setUserPic(pic);
                        //发送事件 用于更新数据
                        EventBusUtils.sendEvent(new BaseEventBus<>(14));
                        showToast("修改成功");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
        // The subscription is registered with the activity through addDisposable instead of being
        // left unattached.
        addDisposable(baseSubscriber);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this activity in to event-bus delivery, which receiveEvent relies on
        // for nickname updates.
        return true;
    }

    @Override
    protected void receiveEvent(BaseEventBus event) {
        super.receiveEvent(event);
        // For code 12 the event data is cast straight to String, so the sender has to put the new
        // nickname text there.
        switch (event.code) {
            case 12:
                tv_apdl_nick_name.setText((String) event.data);
                break;
        }
    }

    /**
     * Checks the camera by actually opening it and writing its own parameters back. Any exception,
     * including the one thrown when open returns no camera, gives false.
     */
    public static boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // The camera is released whether or not the check passed, so the picker that follows can
        // open it.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

}
