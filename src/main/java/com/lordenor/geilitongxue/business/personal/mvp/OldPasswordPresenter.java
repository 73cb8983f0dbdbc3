/*
 * Checks the three password inputs on the client before starting the change request. Empty fields
 * and a mismatched confirmation are reported by toast, and no request is made. On success it
 * notifies the view, shows a toast and closes the password screen; on failure it only shows a
 * toast.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.business.personal.activity.OldPasswordActivity;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;

public class OldPasswordPresenter extends BasePresenter<OldPasswordContract.View, OldPasswordContract.Model>
        implements OldPasswordContract.Presenter {
    public OldPasswordPresenter(OldPasswordContract.View view) {
        mView = view;
        mModel = new OldPasswordModel();
    }

    @Override
    public void getPassWord(String confirmNewUserPass, String newUserPass, String oldUserPass) {
        // All three fields must be non-empty; TextUtils.isEmpty treats null and an empty string
        // alike, and this check runs before the comparison.
        if (TextUtils.isEmpty(confirmNewUserPass) || TextUtils.isEmpty(newUserPass) || TextUtils.isEmpty(oldUserPass)) {
            ToastUtils.showLong("输入的密码不能为空");
        } else if (!newUserPass.equals(confirmNewUserPass)) {
            ToastUtils.showLong("两次密码输入不一致，请重新输入");
        } else {
            BaseEmptySubscriber baseSubscriber = mModel.oldPasswordChange(confirmNewUserPass, newUserPass, oldUserPass)
                    .subscribeWith(new BaseEmptySubscriber() {
                        @Override
                        public void onSuccess(String msg) {
                            mView.setNewPasswordSuccess();
                            ToastUtils.showLong("密码修改成功");
                            // Closes the password activity by class once the view has been
                            // notified and the toast has been shown.
                            ActivityUtils.finishActivity(OldPasswordActivity.class);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Any failure shows the same short message; the view is not called.
                            ToastUtils.showLong("密码失败");
                        }
                    });
            mView.addDisposable(baseSubscriber);
        }
    }
}
