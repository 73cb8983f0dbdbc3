/*
 * Thin wrappers over the default EventBus; register and unregister check isRegistered first, so a
 * repeated register does not throw and unregistering a subscriber that never registered does
 * nothing.
 */
package com.lordenor.geilitongxue.common.utils;

import com.lordenor.geilitongxue.common.base.BaseEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts BaseEventBus events to the screens that registered through BaseActivity / BaseFragment.
 */
public class EventBusUtils {

    /**
     * Every subscriber whose onEvent takes BaseEventBus receives it, whatever its code.
     */
    public static void sendEvent(BaseEventBus event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
