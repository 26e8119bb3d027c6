package com.duowan.mconline.app;

import com.a.a.b_2;

/** Steps of a hosted game, each one log line (the analytics service is not rebuilt). */
public class StepTracker {
    public static void track(String step) {
        b_2.a("step %s", step);
    }
}
