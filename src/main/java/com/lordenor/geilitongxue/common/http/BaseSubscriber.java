/*
 * Sorts each BaseEntity emitted to this RxJava subscriber into success, failure or an event-bus
 * post, and turns transport errors into a toast plus onFailure; subclasses supply onSuccess and
 * onFailure.
 */
package com.lordenor.geilitongxue.common.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseSubscriber<T> extends DisposableSubscriber<BaseEntity<T>> {

    @Override
    public void onNext(BaseEntity<T> tBaseEntity) {
        // Only code "0000" with non-null data reaches onSuccess; a null code matches no branch and
        // falls through to the failure branch.
        if (TextUtils.equals(tBaseEntity.code, "0000")) {//请求成功
            if (tBaseEntity.data != null) {
                onSuccess(tBaseEntity.data, tBaseEntity.msg);
            } else {
                onFailure(new BaseServiceResponseThrowable());
                ToastUtils.showShort("数据异常");
            }
        } else if (TextUtils.equals(tBaseEntity.code, "4003")) {
            // For "4003" and "4004" only an event of type 13 is posted; no subclass callback runs.
            EventBusUtils.sendEvent(new BaseEventBus<>(13));
        } else if (TextUtils.equals(tBaseEntity.code, "4004")) {
            EventBusUtils.sendEvent(new BaseEventBus<>(13));
        } else { //请求失败
            onFailure(new BaseServiceResponseThrowable());
            ToastUtils.showShort(tBaseEntity.msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        String errorMsg;
        // Any other Throwable gets the same text as ConnectException.
        if (t instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时，请检查您的网络状态，稍后重试";
        } else if (t instanceof ConnectException) {
            errorMsg = "网络连接异常，请检查您的网络状态";
        } else if (t instanceof UnknownHostException) {
            errorMsg = "网络异常，请检查您的网络状态";
        } else {
            errorMsg = "网络连接异常，请检查您的网络状态";
        }

        // onFailure gets the original Throwable, not the message, and runs before the toast.
        onFailure(t);
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data, String msg);

    public abstract void onFailure(Throwable t);
}
