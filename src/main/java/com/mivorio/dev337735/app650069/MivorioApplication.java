/*
 * Keeps the running Application in a static field, so code without a Context can reach it.
 */
package com.mivorio.dev337735.app650069;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The platform creates the Application before any activity, so screens find this set.
        instance = this;
    }

    public static MivorioApplication getInstance() {
        return instance;
    }

    /**
     * Valid only after onCreate; before that instance is null and this throws.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
