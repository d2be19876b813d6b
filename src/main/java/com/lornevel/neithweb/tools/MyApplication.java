/*
 * Tracks whether the app's UI is in the background by combining two platform signals into one
 * flag. A memory-trim callback at the UI-hidden level raises the flag, and any activity reaching
 * the resumed state clears it. The flag is read through isInBackground().
 */
package com.lornevel.neithweb.tools;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class MyApplication extends Application implements ComponentCallbacks2 {
    /**
     * Set when the UI is hidden, and back to false when an activity resumes.
     */
    private boolean isInBackground = false;

    public MyApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering once at creation makes the reset cover every activity of the process; only
        // the resumed event is used.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                isInBackground = false;
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityStarted(@NonNull Activity activity) { }

            @Override
            public void onActivityPaused(@NonNull Activity activity) { }

            @Override
            public void onActivityStopped(@NonNull Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) { }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only this level raises the flag. Other trim levels leave it as it is, so it stays false
        // while the UI is visible, even under memory pressure.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // L'application n'est plus visible à l'écran
            isInBackground = true;
        }
    }

    public boolean isInBackground() {
        return isInBackground;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Appelé lorsque le système a peu de mémoire disponible
    }
}
