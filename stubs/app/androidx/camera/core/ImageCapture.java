package androidx.camera.core;

import androidx.annotation.NonNull;

/**
 * Stand-in for CameraX's ImageCapture (androidx.camera is not served): only the members the app
 * calls.
 */
public final class ImageCapture {

    private ImageCapture() {
    }

    /** Gets the captured picture, in memory; the receiver closes it. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(@NonNull ImageProxy image) {
            image.close();
        }
    }
}
