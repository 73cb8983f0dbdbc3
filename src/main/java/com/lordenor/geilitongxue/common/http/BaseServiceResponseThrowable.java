package com.lordenor.geilitongxue.common.http;

/**
 * 自定义Throwable，表示请求成功，但是服务器返回错误
 */
public class BaseServiceResponseThrowable extends Throwable {

}
