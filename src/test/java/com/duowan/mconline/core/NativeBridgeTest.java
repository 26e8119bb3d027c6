/*
 * Checks the bridge from native code into Java: Cpp2Jvm.callback runs a named handler with string
 * arguments and returns a string array, and each handler's effect is read back through Robolectric
 * shadows of toasts, windows, logs and files. call() ensures the McGameAgent instance exists
 * before each callback. superToast() reads the toast window's text and lets four seconds pass, so
 * consecutive toasts do not overlap.
 */
package com.duowan.mconline.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.mconline.AppTestBase;
import com.duowan.mconline.core.util.McLauncher;
import com.mojang.util.LauncherMcVersion;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class NativeBridgeTest extends AppTestBase {

    private static String[] call(String name, String... args) {
        McGameAgent.getInstance();
        return Cpp2Jvm.callback(name, args);
    }

    /** The text of the SuperToast on screen; then lets it go by. */
    private String superToast() {
        // Idling first lets the toast's view be added. The TextView is taken from the last added
        // window before the four seconds pass, and its text is read after that.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        TextView text = windows.getViews().get(windows.getViews().size() - 1)
                .findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
        idleFor(4);
        return text.getText().toString();
    }

    @Test
    public void playerListHasTheNameThatJavaGave() {
        McLauncher.setUserName("Alex");
        assertEquals(Map.of("Alex", "127.0.0.1"), McGameAgent.getInstance().getPlayerList());
        assertTrue(out.toString().contains("native: getPlayerList"));
    }

    @Test
    public void callbacksReachTheirHandlers() throws Exception {
        // getMcVersion answers with four parts: 0, 14, 2 and 3.
        assertArrayEquals(new String[] {"0", "14", "2", "3"}, call("getMcVersion"));
        call("setPref", "volume", "7");
        assertArrayEquals(new String[] {"7"}, call("getPref", "volume"));
        // The bounds are 3 inclusive and 6 exclusive, per the assertion below.
        int random = Integer.parseInt(call("rand", "3", "6")[0]);
        assertTrue(random >= 3 && random < 6);
        // The config uses unquoted keys and single quotes, so the reader must accept lenient JSON.
        Files.writeString(new File(app.getFilesDir(), "config.json").toPath(), "{fixControls:{jump:'space'}}");
        assertArrayEquals(new String[] {"space"}, call("getFixControl", "jump"));
        call("toast", "Hello", "2000");
        assertEquals("Hello", superToast());
        // Two pmsg calls with the same id show only one toast.
        call("pmsg", "12");
        call("pmsg", "12");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.new_message), ShadowToast.getTextOfLatestToast());
        // The report arguments are logged in list form, as "report [a, b]".
        call("report", "a", "b");
        assertTrue(ShadowLog.getLogsForTag("mconline").stream().anyMatch(log -> log.msg.equals("report [a, b]")));
    }

    @Test
    public void disconnectScreenInTheGameProcessMendsTheOptions() throws Exception {
        McGameAgent.getInstance();
        // A process name ending in ":mc" makes the code act as the game's process, so the handlers
        // are registered again under that name.
        ShadowApplication.setProcessName(app.getPackageName() + ":mc");
        NativeBridge.getInstance().registerHandlers();
        File options = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
        // With no options file, nothing is created, but the invalid-skin tip is still shown.
        call("onDisconnectScreen", "disconnectionScreen.invalidSkin");
        assertFalse(options.exists());
        assertEquals(app.getString(R.string.invalid_skin_tip), superToast());

        options.getParentFile().mkdirs();
        Files.write(options.toPath(), List.of("gfx_fancy:1", "game_skintypefull:Custom", "game_lastcustomskinnew:a.png"));
        // The upper-case key is handled the same way: the skin type becomes Standard_steve, the
        // custom skin is cleared, and other lines stay as they are.
        call("onDisconnectScreen", "disconnectionScreen.INVALIDSKIN");
        assertEquals(List.of("gfx_fancy:1", "game_skintypefull:Standard_steve", "game_lastcustomskinnew:"),
                Files.readAllLines(options.toPath()));
        // Draining the skin tip lets the next superToast read the name tip.
        superToast();
        call("onDisconnectScreen", "disconnectionScreen.invalidName");
        // An invalid name is replaced by "steve" and four digits.
        assertTrue(McLauncher.getUserName().matches("steve\\d{4}"));
        assertEquals(app.getString(R.string.invalid_name_tip), superToast());
    }

    @Test
    public void versionPartsMissingAreZeroAndTooFewArgumentsGiveNoResult() {
        // "0.15.b1" gives 0, 15, 0, 1: the missing patch is 0 and "b1" gives beta 1.
        LauncherMcVersion version = LauncherMcVersion.fromVersionString("0.15.b1");
        assertEquals(List.of(0, 15, 0, 1),
                List.of(version.getMajor(), version.getMinor(), version.getPatch(), version.getBeta()));
        // Too few arguments give an empty array instead of a value.
        assertArrayEquals(new String[0], call("getPref"));
        assertArrayEquals(new String[0], call("rand", "3"));
    }
}
