/*
 * Maps callback names to their handlers and runs the one named with the given arguments.
 */
package com.duowan.mconline.app.callback;

import java.util.HashMap;
import java.util.Map;

public class CallbackDispatcher {
    private final Map<String, CallbackHandler> handlers = new HashMap<>();

    public CallbackDispatcher register(CallbackHandler handler) {
        // A second handler with the same name replaces the first; returning this allows chained
        // register calls.
        handlers.put(handler.name, handler);
        return this;
    }

    /** An unknown name, or fewer args than the handler takes, gives an empty result. */
    public String[] dispatch(String name, String[] args) {
        CallbackHandler handler = handlers.get(name);
        return handler == null || args.length < handler.argc ? new String[0] : handler.handle(args);
    }
}
