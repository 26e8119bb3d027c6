/*
 * Parses a dotted version into four ints that can be read by field.
 */
package com.mojang.util;

import org.apache.commons.lang3.math.NumberUtils;

/** A game version such as 0.14.2.b3: major, minor, patch, and a part starting with b for the beta. */
public class LauncherMcVersion {
    private final int[] parts = new int[4];

    /** Missing parts are 0. */
    public static LauncherMcVersion fromVersionString(String version) {
        LauncherMcVersion result = new LauncherMcVersion();
        int next = 0;
        for (String part : version.split("\\.")) {
            // A b part fills the beta wherever it appears, so 0.14.2.b3 gives 0, 14, 2, 3.
            if (part.startsWith("b")) {
                result.parts[3] = NumberUtils.toInt(part.substring(1));
            } else if (next < 3) {
                result.parts[next++] = NumberUtils.toInt(part);
            }
        }
        return result;
    }

    public int getMajor() {
        return parts[0];
    }

    public int getMinor() {
        return parts[1];
    }

    public int getPatch() {
        return parts[2];
    }

    public int getBeta() {
        return parts[3];
    }
}
