/*
 * Turns connectivity broadcasts into EventBus NetworkEvents, and rejoins a game through two
 * chained lobby requests whose callbacks run on the main thread.
 */
package com.duowan.mconline.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.duowan.mcbox.serverapi.ServerApi;
import com.duowan.mcbox.serverapi.routes.Routes;
import com.duowan.mconline.core.data.GameConfig;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class HostConnection {

    public static class NetworkEvent {
        public final boolean connected;

        public NetworkEvent(boolean connected) {
            this.connected = connected;
        }
    }

    /** Posts a NetworkEvent on each connectivity change. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as connected.
            boolean lost = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            EventBus.getDefault().post(new NetworkEvent(!lost));
        }
    }

    /** Asks the gate for a connector, then enters the game there again. */
    public static void reconnect(GameConfig config, ServerApi.RejoinCallback callback) {
        // The first request goes to server_url with an empty body.
        ServerApi.request(Routes.queryEntry, Map.of(), (gate, error) -> {
            if (gate == null) {
                callback.onError(error);
                return;
            }
            String server = "http://" + gate.get("host").getAsString() + ":" + gate.get("port").getAsInt();
            // The config is the body, so Gson sends its password field.
            ServerApi.request(server, Routes.entry, config, (entry, err) -> {
                if (entry == null) {
                    callback.onError(err);
                } else {
                    // The client id and UDP address of the rejoined game come from the entry
                    // reply.
                    callback.onSuccess(entry.get("clientId").getAsInt(), entry.get("udpIp").getAsString(),
                            entry.get("udpPort").getAsInt());
                }
            });
        });
    }
}
