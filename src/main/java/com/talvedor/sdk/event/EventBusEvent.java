package com.talvedor.sdk.event;

/**
 * EventBus 事件：code 区分事件，data 为携带的数据
 */
public class EventBusEvent<T> {

    private int code;
    private T data;

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
