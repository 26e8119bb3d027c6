/*
 * Keeps the ids of users who already caused a toast, shown on the application context.
 */
package com.duowan.mconline.core.push;

import com.duowan.mcbox.mconlinefloat.util.MiscUtil;
import com.duowan.mconline.app.AppContext;
import com.duowan.mconline.core.R;

import java.util.HashSet;
import java.util.Set;

/** Tells of new messages, once a user until reset. */
public class PushManager {
    private static final PushManager instance = new PushManager();
    private final Set<Integer> users = new HashSet<>();

    public static PushManager getInstance() {
        return instance;
    }

    public void onMessage(int userId) {
        // add returns false for an id already present, so repeats stay silent until reset clears
        // the set.
        if (users.add(userId)) {
            MiscUtil.showToast(AppContext.getContext(), R.string.new_message);
        }
    }

    public void reset() {
        users.clear();
    }
}
