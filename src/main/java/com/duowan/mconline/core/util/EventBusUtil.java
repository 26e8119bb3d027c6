/*
 * Registers and unregisters subscribers on the default EventBus.
 */
package com.duowan.mconline.core.util;

import de.greenrobot.event.EventBus;

public class EventBusUtil {
    /** A subscriber already registered stays as it is. */
    public static void register(Object subscriber) {
        // The check keeps the same subscriber from being registered twice on the default bus.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
