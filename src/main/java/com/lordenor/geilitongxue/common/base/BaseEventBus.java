package com.lordenor.geilitongxue.common.base;

/**
 * The one event posted through EventBusUtils: a code (see the receivers' switches) and an optional
 * payload.
 */
public class BaseEventBus<T> {

    public int code;

    public T data;

    public BaseEventBus(int code) {
        this.code = code;
    }

    public BaseEventBus(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
