// Stand-in for androidx.camera.core.CameraSelector (camera-core is not on the class path; the
// activity that uses it, CameraActivity2, needs camera-view's CameraView, which no served version
// has): just the lens-facing constants the app reads.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private CameraSelector() {
    }
}
