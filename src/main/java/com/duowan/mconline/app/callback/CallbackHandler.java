/*
 * Subclasses override run when they return nothing, or handle when they return values, usually
 * built with toResult.
 */
package com.duowan.mconline.app.callback;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.Arrays;

/** A callback that native code calls by name, with at least argc arguments. */
public class CallbackHandler {
    final String name;
    final int argc;

    public CallbackHandler(String name) {
        this(name, 0);
    }

    public CallbackHandler(String name, int argc) {
        this.name = name;
        this.argc = argc;
    }

    public String[] handle(String[] args) {
        run(args);
        return new String[0];
    }

    public void run(String[] args) {
    }

    /** Each value as a string, null as "". */
    protected String[] toResult(Object... values) {
        // For example toResult(3, null, "a") gives {"3", "", "a"}.
        return Arrays.stream(values).map(v -> v == null ? "" : String.valueOf(v)).toArray(String[]::new);
    }

    protected int toInt(String value) {
        // Null or non-numeric text gives 0, so a bad argument reads as 0 rather than throwing.
        return NumberUtils.toInt(value);
    }
}
