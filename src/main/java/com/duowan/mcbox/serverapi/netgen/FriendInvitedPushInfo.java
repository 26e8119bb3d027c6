/*
 * Gson model pairing a GameInfo with the name of a player; toString labels the name field
 * "playerName" although the field itself is spelled playername.
 */
package com.duowan.mcbox.serverapi.netgen;

import com.google.gson.annotations.Expose;

public class FriendInvitedPushInfo {
    
    @Expose
    private GameInfo game;
    
    @Expose
    private String playername;
    
    

    public GameInfo getGame() {
        return game;
    }

    public String getPlayerName() {
        return playername;
    }

    public void setGame(GameInfo game) {
        this.game = game;
    }

    public void setPlayerName(String playername) {
        this.playername = playername;
    }

    @Override
    public String toString() {
        return "FriendInvitedPushInfo{" +
                "playerName='" + playername + '\'' +
                ", game=" + game +
                '}';
    }
}
