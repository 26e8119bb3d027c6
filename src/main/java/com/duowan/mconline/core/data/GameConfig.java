/*
 * Holds the game's password; HostConnection.reconnect sends this object as the request body.
 */
package com.duowan.mconline.core.data;

public class GameConfig {
    private final String password;

    public GameConfig(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
