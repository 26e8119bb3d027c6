/*
 * Shows a toast only when network or game state flips; the first call is compared with the
 * defaults, network available and game not running.
 */
package com.duowan.mconline.core.util;

import com.duowan.mcbox.mconlinefloat.util.MiscUtil;
import com.duowan.mconline.app.AppContext;
import com.duowan.mconline.core.R;

public class StatusNotifier {
    private static final StatusNotifier instance = new StatusNotifier();
    private boolean networkAvailable = true;
    private boolean gameRunning;

    public static StatusNotifier getInstance() {
        return instance;
    }

    public void setNetworkAvailable(boolean available) {
        if (available != networkAvailable) {
            MiscUtil.showToast(AppContext.getContext(), available ? R.string.network_back : R.string.network_lost);
        }
        // Stored after the comparison, so repeated calls with the same value stay silent.
        networkAvailable = available;
    }

    public void setGameRunning(boolean running) {
        if (running != gameRunning) {
            MiscUtil.showToast(AppContext.getContext(), running ? R.string.game_running : R.string.game_stopped);
        }
        gameRunning = running;
    }
}
