/*
 * Exercises hosting end to end: MainActivity with world extras starts the host path, native calls
 * show up as "native:" lines in the captured out, and LobbyServer records each lobby request.
 * host() must run first in every test, because kick, network and lobby checks all assume a running
 * hosted game. endGame() marks the game process stopped, which leads to gameDestroyed and the
 * end-of-game log events.
 */
package com.duowan.mconline.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.duowan.mcbox.serverapi.routes.Routes;
import com.duowan.mconline.AppTestBase;
import com.duowan.mconline.app.MainActivity;
import com.duowan.mconline.stub.LobbyServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class GameHostManagerTest extends AppTestBase {

    /**
     * The order matters: the lobby must see gameCreated before the game is marked running, and a
     * second of idle lets the gameHostStatus report go out. Each await polls for up to five
     * seconds.
     */
    private void host() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("world", "MyWorld")
                .putExtra("maxPlayers", 4).putExtra("password", "secret").putExtra("gameId", 42)
                .putExtra("udpHost", "127.0.0.1").putExtra("udpPort", 19132)).setup();
        lobby.await(Routes.gameCreated);
        setGameRunning(true);
        idleFor(1);
        lobby.await(Routes.gameHostStatus);
    }

    private void endGame() throws Exception {
        setGameRunning(false);
        idleFor(1);
    }

    /**
     * Matches the whole message under the "mconline" tag, not a substring.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("mconline").stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * The flag is inverted because the broadcast reports loss of connectivity. Idling the main
     * looper runs the receivers before the caller asserts.
     */
    private void setNetwork(boolean connected) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostedGameReachesNativeAndTheLobbyUntilItEnds() throws Exception {
        host();
        assertTrue(out.toString().contains("native: startAsHost 127.0.0.1 19132"));
        assertEquals("MyWorld", nextStartedActivity().getStringExtra("world"));
        // The native callback reports three players, which the lobby receives as updatePlayerNum
        // with playerNum 3.
        Cpp2Jvm.callback("onPlayerListChanged", new String[] {"3"});
        assertTrue(lobby.await(Routes.updatePlayerNum).contains("\"playerNum\":3"));
        endGame();
        lobby.await(Routes.gameDestroyed);
        // it ended within 7000 ms of the start
        assertTrue(logged("event create_game_failure"));

        // A second onGameStopped after the game has ended must write nothing to out.
        out.reset();
        GameHostManager.getInstance().onGameStopped();
        assertEquals("", out.toString());
    }

    @Test
    public void kickReachesNativeAndTheLobby() throws Exception {
        host();
        GameHostManager.getInstance().kickOutPlayer(7);
        assertTrue(out.toString().contains("native: KickOutPlayer 7"));
        assertTrue(lobby.await(Routes.kickPlayer).contains("\"playerId\":7"));
        endGame();
    }

    @Test
    public void networkBackReconnectsThroughTheGate() throws Exception {
        host();
        // Clearing leaves only the requests of the reconnect, so their order can be checked
        // exactly.
        lobby.requests.clear();
        setNetwork(false);
        assertEquals(app.getString(R.string.network_lost), ShadowToast.getTextOfLatestToast());
        setNetwork(true);
        lobby.await(Routes.updatePlayerNum);
        // Requests are stored as "route body", so splitting on the space keeps just the route.
        assertEquals(List.of(Routes.queryEntry, Routes.entry, Routes.gameHostStatus, Routes.updatePlayerNum),
                lobby.requests.stream().map(r -> r.split(" ")[0]).toList());
        // The native side is given the UDP host and port from the lobby's entry reply.
        assertTrue(out.toString().contains("native: setUdpHostPort 127.0.0.1 " + LobbyServer.UDP_PORT));

        // With the lobby down, a restored network leads to a reconnect_failed event; until polls
        // for it for up to five seconds.
        lobby.stop();
        setNetwork(true);
        LobbyServer.until(() -> logged("event reconnect_failed"));
        assertTrue(logged("event reconnect_failed"));
        // a game that lasted 65432 ms is no failed creation
        GameState.getInstance().setStartTime(System.currentTimeMillis() - 65432);
        // A start time 65432 ms back yields the log "duration 65".
        endGame();
        assertTrue(logged("duration 65"));
        assertFalse(logged("event create_game_failure"));
    }

    @Test
    public void lobbyThatStopsAnsweringEndsTheGame() throws Exception {
        host();
        lobby.stop();
        // Five idle seconds with no lobby answers end the game, which ends in a native stop call.
        idleFor(5);
        LobbyServer.until(() -> !GameState.getInstance().isActive());
        assertTrue(out.toString().contains("native: stop"));
    }
}
