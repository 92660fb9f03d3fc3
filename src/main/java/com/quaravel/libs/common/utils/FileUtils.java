/*
 * Locates the app-specific external Downloads directory, builds file paths in it and deletes files
 * ending in "apk" from a given directory. getDownloadFile and getAPKPath both resolve through
 * getDownloadDir.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * If the directory is null, File treats the name as a path relative to the working directory.
     */
    public static File getDownloadFile(Context context, String fileName) {
        File dir = getDownloadDir(context);
        File file = new File(dir, fileName);
        return file;
    }

    public static File getAPKPath(Context context) {
        return getDownloadDir(context);
    }

    public static File getDownloadDir(Context context) {
        // Also null when getExternalFilesDir finds no external storage.
        if (context == null) {
            return null;
        }
        final File dir;
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked, so the directory is returned even if creation
            // failed.
            dir.mkdirs();
        }
        return dir;
    }

    public static void deleteApks(File file) {
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                Object obj = files[i];
                if (obj != null) {
                    File f = (File) obj;
                    // Any path ending in "apk" matches, even without a dot; subdirectories are not
                    // searched, and deleteFile skips anything that isn't a regular file.
                    if (f != null && f.getAbsolutePath().endsWith("apk")) {
                        FileHelper.deleteFile(f.getAbsolutePath());
                    }
                }
            }
        }
    }
}
