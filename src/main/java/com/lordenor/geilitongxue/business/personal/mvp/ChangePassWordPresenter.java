/*
 * Requests a verification code for the logged-in user unless an earlier countdown is still
 * running, in which case it reopens the code screen with the time left. getVerifyCode reads the
 * stored login info, gates on isOldCountDown, then subscribes to the model and tells the view on
 * success.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import android.app.Activity;

import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.utils.IntentUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;

public class ChangePassWordPresenter extends BasePresenter<ChangePassWordContract.View, ChangePassWordContract.Model>
        implements ChangePassWordContract.Presenter {

    public String mOldMobile;

    /**
     * isOldCountDown reads millisInFuture as the countdown length and mOldBackTime as its start,
     * both in milliseconds; while both are 0 the countdown counts as finished.
     */
    public long mOldBackTime;

    public long millisInFuture;

    public ChangePassWordPresenter(ChangePassWordContract.View view) {
        mView = view;
        mModel = new ChangePassWordModel();
    }

    @Override
    public void getVerifyCode(Activity activity) {

        // Without stored login info there is no number to send, so the call ends silently.
        Login.LordenorUserBean userInfo = StorageUtils.getLoginUserInfo();

        if (userInfo == null) {
            return;
        }
        if (!isOldCountDown(activity, userInfo.mobile)) return;

        BaseEmptySubscriber emptySubscriber = mModel.getVerifyCode(userInfo.mobile, Integer.parseInt(userInfo.mobileArea))
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String successMsg) {
                        mView.setVerifyCodeSuccess();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });

        mView.addDisposable(emptySubscriber);

    }

    private boolean isOldCountDown(Activity activity, String mobile) {

        String mobileArea = StorageUtils.getLoginUserInfo().mobileArea;
        boolean isFinish;
        long newTime = System.currentTimeMillis();
        // Example: millisInFuture 60000 and a start 20000 ms ago give spaceTime 40000, so the
        // screen reopens with 40000 ms left and the false result stops the new request.
        long spaceTime = millisInFuture - (newTime - mOldBackTime);
        isFinish = spaceTime <= 0;
        if (!isFinish) {
            // previous countdown still running: reopen the code screen with the remaining time
            IntentUtils.verificationCode(activity,
                    102,
                    spaceTime,
                    Integer.parseInt(mobileArea),
                    mobile,
                    100);
        }
        return isFinish;
    }
}
