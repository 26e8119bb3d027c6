/*
 * Logs reports, events and durations through LogUtil.
 */
package com.duowan.mconline.core.util;

import java.util.Arrays;

/** Analytics events, each one log line (the analytics service is not rebuilt). */
public class StatUtil {
    public static void report(String[] args) {
        LogUtil.d("report %s", Arrays.toString(args));
    }

    public static void onEvent(String event) {
        LogUtil.d("event %s", event);
    }

    public static void reportDuration(long seconds) {
        // %d prints the seconds as given; no unit change happens here.
        LogUtil.d("duration %d", seconds);
    }

    public static void reportReconnectFailed() {
        // Logged as the event reconnect_failed.
        onEvent("reconnect_failed");
    }
}
