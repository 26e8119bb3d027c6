package com.duowan.mconline.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.duowan.mcbox.serverapi.routes.Routes;
import com.duowan.mconline.AppTestBase;
import com.duowan.mconline.app.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** Stand-in for the device: runs MainActivity with -D extras and the game's process (see README). */
public class Device extends AppTestBase {
    @Test
    public void run() throws Exception {
        Intent intent = new Intent();
        for (String key : new String[] {"world", "password", "udpHost", "name"}) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        for (String key : new String[] {"maxPlayers", "gameId", "udpPort", "mode"}) {
            if (Integer.getInteger(key) != null) {
                intent.putExtra(key, Integer.getInteger(key));
            }
        }
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = nextStartedActivity();
        System.out.println("device: started " + game + " " + (game == null ? "" : game.getExtras()));
        if (intent.hasExtra("world") && game != null) {
            lobby.await(Routes.gameCreated);
            setGameRunning(true);
            idleFor(1);
            lobby.await(Routes.gameHostStatus);
            idleFor(5);
            lobby.await(Routes.ping);
            System.out.println("device: the game's process ends");
            setGameRunning(false);
            idleFor(1);
            lobby.await(Routes.gameDestroyed);
        } else {
            File servers = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/external_server_.txt");
            System.out.println("device: server list " + Files.readAllLines(servers.toPath()));
        }
    }
}
