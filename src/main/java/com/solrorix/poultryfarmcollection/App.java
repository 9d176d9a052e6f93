package com.solrorix.poultryfarmcollection;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the helpers (PreferenceUtils, the managers, BaseFragment)
 * that have none of their own.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
