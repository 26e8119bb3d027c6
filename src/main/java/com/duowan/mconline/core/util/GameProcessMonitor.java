/*
 * Polls once a second on the main thread while started, and posts a StateEvent only when the
 * game's process appears or disappears.
 */
package com.duowan.mconline.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mconline.app.AppContext;

import java.util.List;

import de.greenrobot.event.EventBus;

/** Polls the running processes for the game's and posts a StateEvent on each change. */
public class GameProcessMonitor {

    public static class StateEvent {
        public final boolean running;

        public StateEvent(boolean running) {
            this.running = running;
        }
    }

    private static final GameProcessMonitor instance = new GameProcessMonitor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::poll;
    /**
     * Last state posted, compared on each poll.
     */
    private boolean running;

    public static GameProcessMonitor getInstance() {
        return instance;
    }

    public void start() {
        // Cleared so a game already running is reported by the first poll.
        running = false;
        // Removing a pending poll first keeps a second start from running two poll chains.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void stop() {
        handler.removeCallbacks(poll);
    }

    private void poll() {
        ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        boolean found = false;
        // the list is null when no process runs
        for (ActivityManager.RunningAppProcessInfo process : processes == null ? List.<ActivityManager.RunningAppProcessInfo>of() : processes) {
            // ORed over every process, so the order of the list does not matter.
            found |= McLauncher.MC_PACKAGE.equals(process.processName);
        }
        // the next poll is due before the event, so that a stop() it leads to cancels it
        handler.postDelayed(poll, 1000);
        // With running false, a poll that finds the game posts StateEvent(true); one that finds
        // nothing posts no event.
        if (found != running) {
            running = found;
            EventBus.getDefault().post(new StateEvent(found));
        }
    }
}
