/*
 * Deletes single regular files, and reads an image's pixel size from JPEG metadata with the
 * metadata-extractor library.
 */
package com.quaravel.libs.common.utils;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.jpeg.JpegDirectory;

import java.io.File;

public class FileHelper {
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Directories and missing paths return false; true only when the delete succeeds.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 获取图片的宽高
     */
    public static int[] getImageSize(String path) {
        // Holds {width, height} and stays {0, 0} when the file can't be read, isn't a JPEG or has
        // no JPEG directory; any Throwable is caught.
        int[] size = new int[] {0, 0};
        try {
            Metadata metadata = JpegMetadataReader.readMetadata(new File(path));
            JpegDirectory dir = metadata.getFirstDirectoryOfType(JpegDirectory.class);
            if (dir != null) {
                size[0] = dir.getImageWidth();
                size[1] = dir.getImageHeight();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return size;
    }
}
