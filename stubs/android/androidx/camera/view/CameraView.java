// Stand-in for androidx.camera.view.CameraView (removed from camera-view before any served
// version) and the camera device behind it, which can't be had here. A plain view: the lens,
// torch and capture mode are kept as state; a photo or a recording writes what was handed to
// the device (CameraView.Device) into the output file and reports on the given executor, and
// fails like the real view when it is not bound to a lifecycle or the device has nothing.
package androidx.camera.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.video.OnVideoSavedCallback;
import androidx.camera.view.video.OutputFileOptions;
import androidx.camera.view.video.OutputFileResults;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class CameraView extends FrameLayout {

    public enum CaptureMode {
        IMAGE, VIDEO, MIXED
    }

    /** The camera device: what the next photo / recording will contain (null = nothing comes). */
    public static final class Device {
        public static volatile byte[] picture;
        public static volatile byte[] video;

        private Device() {
        }
    }

    private CaptureMode captureMode = CaptureMode.IMAGE;
    private Integer lensFacing = CameraSelector.LENS_FACING_BACK;
    private boolean torch;
    private LifecycleOwner lifecycleOwner;
    private OutputFileOptions recordOptions;
    private Executor recordExecutor;
    private OnVideoSavedCallback recordCallback;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindToLifecycle(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public CaptureMode getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(CaptureMode mode) {
        captureMode = mode;
    }

    public Integer getCameraLensFacing() {
        return lensFacing;
    }

    public void toggleCamera() {
        lensFacing = lensFacing == CameraSelector.LENS_FACING_BACK
                ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        torch = false;
    }

    public void enableTorch(boolean on) {
        torch = on;
    }

    public boolean isTorchOn() {
        return torch;
    }

    public boolean isRecording() {
        return recordCallback != null;
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
                            ImageCapture.OnImageSavedCallback callback) {
        // The capture mode is not checked here; CameraX's CameraView throws IllegalStateException
        // when a picture is taken in VIDEO mode.
        if (lifecycleOwner == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCapture.ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        byte[] data = Device.picture;
        executor.execute(() -> {
            if (data == null) {
                callback.onError(new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "no frame", null));
                return;
            }
            try {
                write(options.getFile(), data);
                callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile())));
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e));
            }
        });
    }

    public void startRecording(OutputFileOptions options, Executor executor, OnVideoSavedCallback callback) {
        // The mode is not checked here either; the real view throws IllegalStateException for
        // recording in IMAGE mode.
        if (lifecycleOwner == null) {
            executor.execute(() -> callback.onError(OnVideoSavedCallback.ERROR_UNKNOWN, "Not bound to a valid Camera", null));
            return;
        }
        if (recordCallback != null) {
            executor.execute(() -> callback.onError(OnVideoSavedCallback.ERROR_RECORDING_IN_PROGRESS, "recording in progress", null));
            return;
        }
        recordOptions = options;
        recordExecutor = executor;
        recordCallback = callback;
    }

    public void stopRecording() {
        OnVideoSavedCallback callback = recordCallback;
        if (callback == null) {
            return;
        }
        File file = recordOptions.getFile();
        Executor executor = recordExecutor;
        recordCallback = null;
        recordOptions = null;
        recordExecutor = null;
        byte[] data = Device.video;
        executor.execute(() -> {
            if (data == null) {
                callback.onError(OnVideoSavedCallback.ERROR_ENCODER, "no frames recorded", null);
                return;
            }
            try {
                write(file, data);
                callback.onVideoSaved(new OutputFileResults(Uri.fromFile(file)));
            } catch (IOException e) {
                callback.onError(OnVideoSavedCallback.ERROR_FILE_IO, String.valueOf(e.getMessage()), e);
            }
        });
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
