/*
 * Reads a response envelope but ignores its data, and turns it into one of three outcomes. A code
 * of "0000" calls onSuccess with the server message. A code of "4003" or "4004" posts an EventBus
 * event built with 13. Any other code calls onFailure and then toasts the server message.
 * Transport errors reach onError, which calls onFailure and toasts a text chosen by exception
 * type.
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

/**
 * 自定义一个FlowableSubscriber，对后台返回码和网络异常统一处理
 */
public abstract class BaseEmptySubscriber extends DisposableSubscriber<BaseEntity> {

    @Override
    public void onNext(BaseEntity baseEntity) {
        if (TextUtils.equals(baseEntity.code, "0000")) { //请求后台成功返回结果
            onSuccess(baseEntity.msg);
        } else if (TextUtils.equals(baseEntity.code, "4003")) {
            // The 4003 and 4004 branches call neither onSuccess nor onFailure, so a subclass gets
            // no callback for these codes.
            EventBusUtils.sendEvent(new BaseEventBus<>(13));
        } else if (TextUtils.equals(baseEntity.code, "4004")) {
            EventBusUtils.sendEvent(new BaseEventBus<>(13));
        } else {
            // A null code also ends up here, because TextUtils.equals finds null unequal to any
            // literal.
            onFailure(new BaseServiceResponseThrowable());
            ToastUtils.showShort(baseEntity.msg);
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
    public abstract void onSuccess(String t);

    /**
     * 请求后台失败返回结果
     *
     * @param t
     */
    public abstract void onFailure(Throwable t);
}
