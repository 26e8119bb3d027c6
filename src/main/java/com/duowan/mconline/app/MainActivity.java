/*
 * Reads the launch Intent, sets up either a hosted game or a joined one, and finishes at once
 * without showing anything.
 */
package com.duowan.mconline.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.groundhog.mctools.archive.WorldItem;
import com.duowan.mcbox.serverapi.netgen.GameInfo;
import com.duowan.mconline.core.GameHostManager;
import com.duowan.mconline.core.McGameAgent;
import com.duowan.mconline.core.data.GameConfig;
import com.duowan.mconline.core.data.GameSession;

/** Hosts a game when the Intent names a world, else joins the one it names. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String udpHost = intent.getStringExtra("udpHost");
        // Missing extras default to 0 for gameId and udpPort and to null for udpHost.
        int gameId = intent.getIntExtra("gameId", 0);
        int udpPort = intent.getIntExtra("udpPort", 0);
        if (intent.hasExtra("world")) {
            GameSession.world = new WorldItem(intent.getStringExtra("world"));
            GameSession.maxPlayers = intent.getIntExtra("maxPlayers", 5);
            GameSession.config = new GameConfig(intent.getStringExtra("password"));
            // GameSession is filled before GameHostManager starts, and pending is set so the
            // game's creation is still to be reported to the lobby server, which
            // GameController.handlePending does and then clears.
            GameSession.setCurrent(new GameInfo(gameId, udpHost, udpPort));
            GameSession.setPending(true);
            GameHostManager.getInstance().start();
        } else {
            // The session is started before the player server; mode defaults to 0.
            McGameAgent.getInstance().startSession(intent.getIntExtra("mode", 0));
            McGameAgent.getInstance().startPlayerServer(intent.getStringExtra("name"), gameId, udpHost, udpPort);
        }
        finish();
    }
}
