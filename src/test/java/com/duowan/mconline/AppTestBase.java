/*
 * Base for Robolectric app tests: each test gets a fresh lobby server, the game package installed
 * with a launcher activity, and System.out captured, all undone after the test. The helpers drive
 * the main looper's clock and the process list that the app's pollers read.
 */
package com.duowan.mconline;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.duowan.mconline.core.util.McLauncher;
import com.duowan.mconline.stub.LobbyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

/** The device's part: the lobby stand-in, the game installed, and stdout kept to be read. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final PrintStream stdout = System.out;
    protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected LobbyServer lobby;
    protected Context app;

    @Before
    public void startDevice() throws IOException {
        app = RuntimeEnvironment.getApplication();
        lobby = new LobbyServer();
        // Autoflush puts every printed line in out as soon as it is written.
        System.setOut(new PrintStream(out, true));
        PackageInfo game = new PackageInfo();
        game.packageName = McLauncher.MC_PACKAGE;
        // Returned by McInstallInfoUtil.getMCVersion.
        game.versionName = "0.14.2.b3";
        ComponentName launcher = new ComponentName(McLauncher.MC_PACKAGE, "com.mojang.minecraftpe.MainActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(game);
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter lets getLaunchIntentForPackage return an intent, so
        // McLauncher.launch succeeds.
        packages.addIntentFilterForActivity(launcher, filter);
    }

    @After
    public void stopDevice() {
        System.setOut(stdout);
        // Echoes the captured output to the real stdout so it still shows in test logs.
        stdout.print(out);
        lobby.stop();
    }

    protected void setGameRunning(boolean running) {
        // GameProcessMonitor matches on processName, so one entry named after the game reads as
        // running and an empty list as stopped.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running
                ? List.of(new ActivityManager.RunningAppProcessInfo(McLauncher.MC_PACKAGE, 2, null)) : List.of());
    }

    protected static void idleFor(int seconds) {
        // Runs main-looper tasks due within the time, such as one-second process polls and
        // five-second pings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
