/*
 * Wraps a payment result Intent and reads its extras on each call: pay_result decides success,
 * fail or cancel, while error_msg and extra_msg are joined into the error text.
 */
package com.lordenor.geilitongxue.common.utils;

import android.content.Intent;

/** 支付结果封装 */
public class PayResult {
  /** 支付结果 */
  private Intent mData;
  /** 错误信息 */
  private String mErrorMsg = "";
  /** 返回的结果信息 */
  private String mResult = "";

  public PayResult(Intent data) {
    this.mData = data;
  }

  /**
   * 获取支付结果
   *
   * @return 结果字符信息
   */
  public String getPayResult() {
    try {
      if (mData != null) {
        // Any exception, such as an Intent with no extras, is printed and the previous value is
        // returned, which starts as an empty string.
        mResult = mData.getExtras().getString("pay_result");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mResult;
  }

  /**
   * 是否支付成功
   *
   * @return true 成功 false 失败
   */
  public boolean isSuccess() {
    return "success".equals(getPayResult());
  }

  /**
   * 是否支付失败
   *
   * @return true 失败
   */
  public boolean isFail() {
    return !isSuccess() && "fail".equals(getPayResult());
  }

  /**
   * 是否支付取消
   *
   * @return true 取消
   */
  public boolean isCancel() {
    return !isSuccess() && "cancel".equals(getPayResult());
  }

  /**
   * 获取错误信息
   *
   * @return 错误信息
   */
  public String getErrorMsg() {
    try {
      if (mData != null) {
        // Absent extras become the text null through string concatenation, e.g. only error_msg "x"
        // gives "x:null".
        mErrorMsg = mData.getExtras().getString("error_msg") + ":" + mData.getExtras().getString("extra_msg");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mErrorMsg;
  }
}
