/*
 * Sends JSON requests to the lobby server on one background thread and hands replies back on the
 * main thread. The route-only form uses the server_url resource; the form with a server takes any
 * base address, as HostConnection does with the address a gate returns. The fire-and-forget
 * helpers pass a null callback, so their replies and errors are dropped.
 */
package com.duowan.mcbox.serverapi;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mcbox.serverapi.routes.Routes;
import com.duowan.mconline.app.AppContext;
import com.duowan.mconline.core.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Calls to the lobby server: a JSON body POSTed to <server>/<route>, answered with JSON. */
public class ServerApi {

    /** Runs on the main thread with the reply, or with null and the error. */
    public interface Callback {
        void onReply(JsonObject reply, String error);
    }

    public interface RejoinCallback {
        void onSuccess(int clientId, String udpAddr, int udpPort);

        void onError(String err);
    }

    /**
     * One thread, so requests run one at a time in the order they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void request(String route, Object body, Callback callback) {
        request(AppContext.getString(R.string.server_url), route, body, callback);
    }

    /** Sent off the main thread; callback may be null. */
    public static void request(String server, String route, Object body, Callback callback) {
        // Serialized on the caller's thread, so later changes to body do not reach the request.
        byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        executor.execute(() -> {
            Runnable done;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + route).openConnection();
                // Turning on output makes HttpURLConnection send a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(json);
                // A non-success status makes getInputStream throw, which lands in the error branch
                // just like a network failure or a reply that is not a JSON object.
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject reply = JsonParser.parseReader(reader).getAsJsonObject();
                    done = () -> callback.onReply(reply, null);
                }
            } catch (Exception e) {
                done = () -> callback.onReply(null, e.toString());
            }
            // done is always set by here; it is dropped when there is no callback.
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(done);
            }
        });
    }

    public static void updatePlayerNum(int gameId, int playerNum) {
        request(Routes.updatePlayerNum, Map.of("gameId", gameId, "playerNum", playerNum), null);
    }

    public static void destroyGame(int gameId) {
        request(Routes.gameDestroyed, Map.of("gameId", gameId), null);
    }

    public static void kickPlayer(int gameId, int playerId) {
        request(Routes.kickPlayer, Map.of("gameId", gameId, "playerId", playerId), null);
    }
}
