package com.talvedor.sdk.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册、注销与发送
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(EventBusEvent event) {
        EventBus.getDefault().post(event);
    }
}
