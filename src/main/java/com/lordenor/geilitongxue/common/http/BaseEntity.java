/*
 * Holds a server reply: its status code, message and typed payload.
 */
package com.lordenor.geilitongxue.common.http;

public class BaseEntity<T> {
    public String code;
    public String msg;
    public T data;
}
