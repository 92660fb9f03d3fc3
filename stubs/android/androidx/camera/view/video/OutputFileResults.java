// Stand-in for androidx.camera.view.video.OutputFileResults (see OnVideoSavedCallback).
package androidx.camera.view.video;

import android.net.Uri;

public final class OutputFileResults {
    private final Uri savedUri;

    public OutputFileResults(Uri savedUri) {
        this.savedUri = savedUri;
    }

    public Uri getSavedUri() {
        return savedUri;
    }
}
