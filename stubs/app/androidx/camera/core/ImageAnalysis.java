package androidx.camera.core;

import androidx.annotation.NonNull;

/**
 * Stand-in for CameraX's ImageAnalysis (androidx.camera is not served): only the members the app
 * calls.
 */
public final class ImageAnalysis {

    public static final int COORDINATE_SYSTEM_ORIGINAL = 0;
    public static final int COORDINATE_SYSTEM_VIEW_REFERENCED = 1;

    private ImageAnalysis() {
    }

    /** Gets each camera frame; it must close the frame when done. */
    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }
}
