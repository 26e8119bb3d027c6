/*
 * Drives the join path through MainActivity under Robolectric and checks its two visible effects:
 * the game's external server list and the launch of the game package. Each join call builds and
 * sets up a fresh activity with mode 1, a gameId and a UDP host and port. The server list file and
 * AppTestBase's app and nextStartedActivity are shared across the calls.
 */
package com.duowan.mconline.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.duowan.mconline.AppTestBase;
import com.duowan.mconline.core.McGameAgent;
import com.duowan.mconline.core.util.McLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;

public class JoinTest extends AppTestBase {

    private void join(String name) {
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("name", name).putExtra("gameId", 42)
                .putExtra("udpHost", "127.0.0.1").putExtra("udpPort", 19132).putExtra("mode", 1)).setup();
    }

    @Test
    public void joinListsTheLocalPlayerServerAndLaunchesTheGame() throws Exception {
        File servers = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/external_server_.txt");
        servers.getParentFile().mkdirs();
        // Seeding one foreign entry shows that the join keeps existing lines ahead of its own.
        Files.write(servers.toPath(), List.of("1:Friends:play.example.org:19132"));
        join("Alex");
        // A second join under another name still leaves two lines, so Alex's earlier local entry
        // is replaced, not kept.
        join("Bob");
        List<String> lines = Files.readAllLines(servers.toPath());
        assertEquals(2, lines.size());
        assertEquals("1:Friends:play.example.org:19132", lines.get(0));
        String[] local = lines.get(1).split(":");
        // Only the id, name and host are compared here, since the fourth field is a port chosen at
        // run time.
        assertEquals("2:Bob:127.0.0.1", local[0] + ":" + local[1] + ":" + local[2]);
        // the port is the one the native player server holds
        assertThrows(BindException.class,
                () -> new DatagramSocket(Integer.parseInt(local[3]), InetAddress.getLoopbackAddress()));
        // The last activity started belongs to the game's package.
        assertEquals(McLauncher.MC_PACKAGE, nextStartedActivity().getPackage());
    }

    @Test
    public void joinWithoutTheGameStartsNothing() {
        // With the game's package removed, startPlayerServer returns false before any launch.
        shadowOf(app.getPackageManager()).deletePackage(McLauncher.MC_PACKAGE);
        assertFalse(McGameAgent.getInstance().startPlayerServer("Alex", 42, "127.0.0.1", 19132));
        assertNull(nextStartedActivity());
    }
}
