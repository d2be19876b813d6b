package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageInfo (androidx.camera is not served): only the members the app
 * calls. A stand-in frame is upright, so its rotation is 0.
 */
public class ImageInfo {

    public int getRotationDegrees() {
        return 0;
    }
}
