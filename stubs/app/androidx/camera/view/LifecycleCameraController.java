package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's LifecycleCameraController (androidx.camera is not served): only the
 * members the app calls, and no camera device. There are no frames unless a caller hands one to
 * feedFrame while the bound lifecycle is started: the frame then becomes the preview's picture,
 * goes to the analyzer, and is what takePicture captures.
 */
public class LifecycleCameraController {

    private LifecycleOwner lifecycleOwner;
    private Executor analyzerExecutor;
    private ImageAnalysis.Analyzer analyzer;
    private Bitmap frame;

    public LifecycleCameraController(@NonNull Context context) {
    }

    public void bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setImageAnalysisAnalyzer(@NonNull Executor executor, @NonNull ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
    }

    public void takePicture(@NonNull Executor executor, @NonNull ImageCapture.OnImageCapturedCallback callback) {
        final Bitmap picture = frame;
        if (picture == null) {
            return;
        }
        executor.execute(() -> callback.onCaptureSuccess(new ImageProxy(picture)));
    }

    /**
     * The stand-in camera's input: one frame, as the device would deliver it, with what ML Kit's
     * detectors would recognise on it, in the analyzer's order (none: they run on the frame).
     */
    public void feedFrame(@NonNull Bitmap frame, @NonNull Object... recognised) {
        if (lifecycleOwner == null
                || !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        this.frame = frame;
        final ImageAnalysis.Analyzer frameAnalyzer = analyzer;
        if (frameAnalyzer != null) {
            analyzerExecutor.execute(() -> frameAnalyzer.analyze(new ImageProxy(frame, recognised)));
        }
    }

    /** The analyzer the app set, for a caller that hands it what ML Kit would read on a frame. */
    @Nullable
    public ImageAnalysis.Analyzer getImageAnalysisAnalyzer() {
        return analyzer;
    }

    @Nullable
    Bitmap getFrame() {
        return frame;
    }
}
