// Stand-in for androidx.camera.view.video.OnVideoSavedCallback (camera-view's CameraView API,
// removed before any served version): what CameraView.startRecording reports to.
package androidx.camera.view.video;

public interface OnVideoSavedCallback {
    int ERROR_UNKNOWN = 0;
    int ERROR_ENCODER = 1;
    int ERROR_MUXER = 2;
    int ERROR_RECORDING_IN_PROGRESS = 3;
    int ERROR_FILE_IO = 4;

    void onVideoSaved(OutputFileResults outputFileResults);

    void onError(int videoCaptureError, String message, Throwable cause);
}
