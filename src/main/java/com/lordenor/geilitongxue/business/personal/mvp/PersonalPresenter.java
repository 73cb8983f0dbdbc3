/*
 * Fetches user info for the personal page and marks notices read, registering each subscription
 * with the view. A successful mark-read starts a fresh user-info fetch, so the view learns of the
 * change through userInfo.
 */
package com.lordenor.geilitongxue.business.personal.mvp;

import android.annotation.SuppressLint;

import com.lordenor.geilitongxue.business.personal.bean.UserInfo;
import com.lordenor.geilitongxue.common.base.mvp.BasePresenter;
import com.lordenor.geilitongxue.common.http.BaseEmptySubscriber;
import com.lordenor.geilitongxue.common.http.BaseSubscriber;

public class PersonalPresenter extends BasePresenter<PersonalContract.View, PersonalContract.Model>
        implements PersonalContract.Presenter {

    public PersonalPresenter(PersonalContract.View view) {
        this.mView = view;
        this.mModel = new PersonalModel();
    }

    @Override
    public void getUserInfo(int source) {
        BaseSubscriber<UserInfo> subscriber = mModel.getUserInfo(source)
                .subscribeWith(new BaseSubscriber<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data, String successMsg) {
                        // The view is called only on success, and always with true. A failed fetch
                        // leaves the view unchanged.
                        mView.userInfo(true, data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
        mView.addDisposable(subscriber);
    }

    @Override
    @SuppressLint("CheckResult")
    public void saveMessageRead(int id) {
        BaseEmptySubscriber subscribe = mModel.saveMessageRead(id)
                .subscribeWith(new BaseEmptySubscriber() {
                    @Override
                    public void onSuccess(String successMsg) {
                        // Refetches with source fixed at 1, whatever source was used before. A
                        // failed mark-read starts no refetch.
                        getUserInfo(1);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
        mView.addDisposable(subscribe);
    }
}
