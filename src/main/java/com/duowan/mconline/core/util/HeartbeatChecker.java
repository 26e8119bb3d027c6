/*
 * Chains pings one after another: each next ping is scheduled only when the previous reply or
 * error comes back, so pings never overlap.
 */
package com.duowan.mconline.core.util;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mcbox.serverapi.ServerApi;
import com.duowan.mcbox.serverapi.routes.Routes;

import java.util.Map;

import de.greenrobot.event.EventBus;

/** Pings the lobby server every few seconds and posts whether it answered. */
public class HeartbeatChecker {

    public static class StatusEvent {
        public final boolean alive;

        public StatusEvent(boolean alive) {
            this.alive = alive;
        }
    }

    private static final long PERIOD_MS = 5000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable ping = HeartbeatChecker::ping;
    private static boolean running;

    public static void start() {
        running = true;
        handler.removeCallbacks(ping);
        // The first ping goes out five seconds after start, not at once.
        handler.postDelayed(ping, PERIOD_MS);
    }

    public static void stop() {
        running = false;
        handler.removeCallbacks(ping);
    }

    private static void ping() {
        ServerApi.request(Routes.ping, Map.of(), (reply, error) -> {
            // A stop while a request is in flight drops its result and ends the chain.
            if (running) {
                handler.postDelayed(ping, PERIOD_MS);
                // Any error, including a non-success status, posts alive false.
                EventBus.getDefault().post(new StatusEvent(reply != null));
            }
        });
    }
}
