/*
 * Passes any non-null emitted value to onSuccess as an untyped Object, without checking any status
 * code. Transport errors go through onError, which calls onFailure and then toasts a text chosen
 * by the exception type.
 */
package com.lordenor.geilitongxue.common.http;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseObjectSubscriber extends DisposableSubscriber {
    @Override
    public void onNext(Object o) {
        if (o != null) {
            onSuccess(o);
        } else {
            // Reports a null value with the same throwable type that BaseEmptySubscriber uses for
            // bad status codes, then shows a generic retry toast.
            onFailure(new BaseServiceResponseThrowable());
            ToastUtils.showShort("网络异常，请重试");
        }
    }

    @Override
    public void onError(Throwable t) {
        String error;
        if (t instanceof SocketTimeoutException) {//超时
            error = "网络连接超时，请检查您的网络状态，稍后重试";
        } else if (t instanceof ConnectException) {
            error = "网络连接异常，请检查您的网络状态";
        } else if (t instanceof UnknownHostException) {
            error = "网络异常，请检查您的网络状态";
        } else {
            error = "网络连接异常，请检查您的网络状态";
        }
        onFailure(t);
        ToastUtils.showShort(error);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求后台成功返回结果
     */
    public abstract void onSuccess(Object o);

    /**
     * 请求后台失败返回结果
     *
     * @param t
     */
    public abstract void onFailure(Throwable t);
}
