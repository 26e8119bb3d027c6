/*
 * Starts the game and edits its username, with host and online flags kept in statics that every
 * launch passes on as extras.
 */
package com.duowan.mconline.core.util;

import android.content.Context;
import android.content.Intent;

import com.duowan.groundhog.mctools.archive.WorldItem;
import com.duowan.groundhog.mctools.archive.entity.Options;
import com.duowan.groundhog.mctools.archive.util.OptionsUtil;

public class McLauncher {
    public static final String MC_PACKAGE = "com.mojang.minecraftpe";
    private static boolean hostMode;
    private static boolean onlineMode;

    public static void setHostMode(boolean host) {
        hostMode = host;
    }

    public static void setOnlineMode(boolean online) {
        onlineMode = online;
    }

    public static String getUserName() {
        Options options = OptionsUtil.getInstance().getOptions();
        // Null when the options file cannot be read.
        return options == null ? null : options.getMp_username();
    }

    public static void setUserName(String name) {
        Options options = OptionsUtil.getInstance().getOptions();
        if (options == null) {
            // A missing file yields an options file holding only mp_username.
            options = new Options();
        }
        options.setMp_username(name);
        OptionsUtil.getInstance().writeOptions(options);
    }

    public static boolean launchHost(Context context, WorldItem world, boolean needPasswd, int maxPlayers) {
        // hostMode stays true afterwards, so a later launchClient also passes hostMode true unless
        // setHostMode(false) is called.
        hostMode = true;
        return launch(context, needPasswd,
                new Intent().putExtra("world", world.getFolderName()).putExtra("maxPlayers", maxPlayers));
    }

    public static boolean launchClient(Context context, boolean needPasswd) {
        return launch(context, needPasswd, new Intent());
    }

    /** False when the game isn't installed. */
    private static boolean launch(Context context, boolean needPasswd, Intent extras) {
        // Null when the game's package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(MC_PACKAGE);
        if (intent == null) {
            return false;
        }
        // putExtras copies the world and maxPlayers extras; NEW_TASK is needed because context
        // need not be an Activity.
        intent.putExtras(extras).putExtra("hostMode", hostMode).putExtra("onlineMode", onlineMode)
                .putExtra("needPasswd", needPasswd).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
