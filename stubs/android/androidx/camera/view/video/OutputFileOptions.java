// Stand-in for androidx.camera.view.video.OutputFileOptions (see OnVideoSavedCallback): where a
// recording is written.
package androidx.camera.view.video;

import java.io.File;

public final class OutputFileOptions {
    private final File file;

    private OutputFileOptions(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Only a File target; the library also builds from a file descriptor or MediaStore Uri.
     */
    public static Builder builder(File file) {
        return new Builder(file);
    }

    public static final class Builder {
        private final File file;

        Builder(File file) {
            this.file = file;
        }

        public OutputFileOptions build() {
            return new OutputFileOptions(file);
        }
    }
}
