/*
 * Gives static access to the application Context, set once when App starts; getContext returns
 * null before that.
 */
package com.duowan.mconline.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.duowan.mconline.core.net.HostConnection;

/**
 * The application context for code without one. The manifest's application is the nested App:
 * the static getString(int) here could not stand beside Context.getString(int).
 */
public class AppContext {
    private static Context context;

    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            context = this;
            // Registered on the application, so connectivity changes reach HostConnection.Receiver
            // for the life of the process.
            registerReceiver(new HostConnection.Receiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_EXPORTED);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isMainProcess() {
        // A process is named after its package unless the manifest names it otherwise, so this is
        // true only in the default process.
        return context.getPackageName().equals(Application.getProcessName());
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
