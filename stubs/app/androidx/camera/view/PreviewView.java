package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Stand-in for CameraX's PreviewView (androidx.camera is not served): only the members the app
 * calls. It shows the last frame of its controller's stand-in camera through getBitmap(), which is
 * null until a frame came.
 */
public class PreviewView extends FrameLayout {

    private LifecycleCameraController controller;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public LifecycleCameraController getController() {
        return controller;
    }

    public void setController(@Nullable LifecycleCameraController controller) {
        this.controller = controller;
    }

    @Nullable
    public Bitmap getBitmap() {
        return controller == null ? null : controller.getFrame();
    }
}
