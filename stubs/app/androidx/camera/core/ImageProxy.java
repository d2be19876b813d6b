package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for CameraX's ImageProxy (androidx.camera is not served): only the members the app
 * calls. It wraps a frame handed to the stand-in camera as a Bitmap; there is no
 * android.media.Image behind it, so getImage() is null.
 */
public class ImageProxy implements AutoCloseable {

    private final Bitmap bitmap;
    private final ImageInfo imageInfo = new ImageInfo();
    private boolean closed;

    public ImageProxy(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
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
