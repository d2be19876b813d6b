package com.lornevel.neithweb.tools;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

public class MyApplication extends Application implements ComponentCallbacks2 {
    /**
     * Set once the UI is hidden. Nothing in this class sets it back to false, so it stays true
     * after the first time.
     */
    private boolean isInBackground = false;

    public MyApplication() {
        super();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only this level sets the flag. Other trim levels are ignored.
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
