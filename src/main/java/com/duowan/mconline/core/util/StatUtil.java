package com.duowan.mconline.core.util;

import com.a.a.b_2;

import java.util.Arrays;

/** Analytics events, each one log line (the analytics service is not rebuilt). */
public class StatUtil {
    public static void report(String[] args) {
        b_2.a("report %s", Arrays.toString(args));
    }

    public static void onEvent(String event) {
        b_2.a("event %s", event);
    }

    public static void reportDuration(long seconds) {
        b_2.a("duration %d", seconds);
    }

    public static void reportReconnectFailed() {
        onEvent("reconnect_failed");
    }
}
