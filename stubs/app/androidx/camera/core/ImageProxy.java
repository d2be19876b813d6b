package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for CameraX's ImageProxy (androidx.camera is not served): only the members the app
 * calls. It wraps a frame handed to the stand-in camera as a Bitmap; there is no
 * android.media.Image behind it, so getImage() is null. A frame may carry what ML Kit's detectors
 * would recognise on it, made by the stand-in camera's caller (their models don't run on this
 * host).
 */
public class ImageProxy implements AutoCloseable {

    private final Bitmap bitmap;
    private final Object[] recognised;
    private final ImageInfo imageInfo = new ImageInfo();
    private boolean closed;

    public ImageProxy(@NonNull Bitmap bitmap, @NonNull Object... recognised) {
        this.bitmap = bitmap;
        this.recognised = recognised;
    }

    /** What the detectors would recognise on this frame, in their order; empty: run them. */
    @NonNull
    public Object[] getRecognised() {
        return recognised;
    }

    @Nullable
    public Image getImage() {
        return null;
    }

    @NonNull
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @NonNull
    public Bitmap toBitmap() {
        if (closed) {
            throw new IllegalStateException("image is closed");
        }
        return bitmap;
    }

    @Override
    public void close() {
        closed = true;
    }
}
