/*
 * Looks up the installed game's version name by its package.
 */
package com.mojang.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.duowan.mconline.core.util.McLauncher;

public class McInstallInfoUtil {
    /** The installed game's versionName, "" when it is not installed. */
    public static String getMCVersion(Context context) {
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(McLauncher.MC_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
