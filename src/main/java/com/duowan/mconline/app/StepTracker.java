/*
 * Logs each step name through LogUtil with the "step" prefix.
 */
package com.duowan.mconline.app;

import com.duowan.mconline.core.util.LogUtil;

/** Steps of a hosted game, each one log line (the analytics service is not rebuilt). */
public class StepTracker {
    public static void track(String step) {
        LogUtil.d("step %s", step);
    }
}
