package com.a.a;

import android.util.Log;

/** Debug log: the format is applied only when args are given. */
public class b_2 {
    public static void a(String format, Object... args) {
        Log.d("mconline", args.length == 0 ? format : String.format(format, args));
    }
}
