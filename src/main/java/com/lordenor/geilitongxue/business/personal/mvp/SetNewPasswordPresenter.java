/*
 * Checks the two new-password entries on the client, then asks SetNewPasswordModel to submit the
 * change. A toast is shown for each outcome, and the view is told only when the change succeeds.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;

public class SetNewPasswordPresenter extends BasePresenter<SetNewPasswordContract.View, SetNewPasswordContract.Model> implements SetNewPasswordContract.Presenter {
    public SetNewPasswordPresenter(SetNewPasswordContract.View view) {
        mView = view;
        mModel = new SetNewPasswordModel();
    }

    @Override
    public void getPassWord(String confirmUserPass, String userPass,String verifyCode, String mobile) {
        // If either entry is empty, it stops here with a toast and no request is sent.
        if (TextUtils.isEmpty(confirmUserPass) || TextUtils.isEmpty(userPass)) {
            ToastUtils.showLong("输入的密码不能为空");
        } else if (!userPass.equals(confirmUserPass)) {
            ToastUtils.showLong("两次输入的密码不一致,请重新输入");
        } else {
            // The raw passwords are passed on; hashing happens in the model.
            BaseEmptySubscriber baseEmptySubscriber = mModel.codeChangePassword(confirmUserPass, userPass,verifyCode, mobile).subscribeWith(new BaseEmptySubscriber() {
                @Override
                public void onSuccess(String successMsg) {
                    ToastUtils.showLong("密码修改成功");
                    mView.setNewPasswordSuccess();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showLong("密码修改失败");
                }
            });
            mView.addDisposable(baseEmptySubscriber);
        }
    }
}
