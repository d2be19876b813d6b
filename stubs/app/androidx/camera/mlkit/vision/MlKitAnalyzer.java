package androidx.camera.mlkit.vision;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's MlKitAnalyzer (androidx.camera is not served): only the members the app
 * calls. Each frame goes through the ML Kit detectors one after the other (or gives the values made
 * for it, see ImageProxy.getRecognised); the consumer then gets every detector's value on the
 * executor, and the frame is closed.
 */
public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private final List<Detector<?>> detectors;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(@NonNull List<Detector<?>> detectors, int targetCoordinateSystem,
            @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void analyze(@NonNull ImageProxy imageProxy) {
        detect(imageProxy, 0, new HashMap<>());
    }

    private void detect(ImageProxy imageProxy, int index, Map<Detector<?>, Object> values) {
        if (index == detectors.size()) {
            imageProxy.close();
            executor.execute(() -> consumer.accept(new Result(values)));
            return;
        }
        Detector<?> detector = detectors.get(index);
        if (index < imageProxy.getRecognised().length) {
            values.put(detector, imageProxy.getRecognised()[index]);
            detect(imageProxy, index + 1, values);
            return;
        }
        detector.process(imageProxy.toBitmap(), imageProxy.getImageInfo().getRotationDegrees())
                .addOnCompleteListener(executor, task -> {
                    if (task.isSuccessful()) {
                        values.put(detector, task.getResult());
                    }
                    detect(imageProxy, index + 1, values);
                });
    }

    /** The detectors' values for one frame; a detector that failed has none. */
    public static final class Result {
        private final Map<Detector<?>, Object> values;

        Result(Map<Detector<?>, Object> values) {
            this.values = values;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }
    }
}
