/*
 * Writes debug lines under the mconline tag.
 */
package com.duowan.mconline.core.util;

import android.util.Log;

/** Debug log: the format is applied only when args are given. */
public class LogUtil {
    public static void d(String format, Object... args) {
        // Without args, text holding % is logged as is rather than read as a format.
        Log.d("mconline", args.length == 0 ? format : String.format(format, args));
    }
}
