/*
 * Static state of the one current game, shared by MainActivity, which fills it, and
 * GameController, which reads and reports it. Nothing in this class resets it between games.
 */
package com.duowan.mconline.core.data;

import com.duowan.groundhog.mctools.archive.WorldItem;
import com.duowan.mcbox.serverapi.netgen.GameInfo;

public class GameSession {
    public static GameConfig config;
    public static WorldItem world;
    public static int maxPlayers;
    /**
     * Sent whole as the gameCreated body, and read for its id in gameHostStatus.
     */
    private static GameInfo current;
    // whether the lobby server is yet to hear that the game was created
    private static boolean pending;
    private static int clientId;

    public static GameInfo getCurrent() {
        return current;
    }

    public static void setCurrent(GameInfo game) {
        current = game;
    }

    public static boolean isPending() {
        return pending;
    }

    public static void setPending(boolean isPending) {
        pending = isPending;
    }

    public static void setClientId(int id) {
        clientId = id;
    }
}
