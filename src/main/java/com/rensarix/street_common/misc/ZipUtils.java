/*
 * Writes files and folders into one zip, walking folders recursively so each entry path is
 * relative to the top-level item it came from. zipFiles opens the output, hands each item to
 * addToZip, then finishes and closes the stream; the same optional comment is set on every entry.
 */
package com.rensarix.street_common.misc;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * <p>
 * 文件压缩成zip文件
 * <p/>
 */
public final class ZipUtils {
    /**
     * 批量压缩文件
     *
     * @param resFileList 要压缩的文件（夹）列表
     * @param zipFile     生成的压缩文件
     * @return 完成标记
     * @throws IOException
     */
    public static boolean zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
        // Passing null leaves every entry without a comment.
        return zipFiles(resFileList, zipFile, null);
    }

    /**
     * 批量压缩文件
     *
     * @param resFileList 要压缩的文件（夹）列表
     * @param zipFile     生成的压缩文件
     * @param comment     压缩文件的注释
     * @return 完成标记
     * @throws IOException
     */
    public static boolean zipFiles(Collection<File> resFileList, File zipFile, String comment) throws IOException {
        // Null input returns false before the target file is created; an empty list yields a zip
        // with no entries and returns true.
        if (resFileList == null || zipFile == null) {
            return false;
        }
        ZipOutputStream zipout = null;
        FileOutputStream fos = null;
        boolean failed = false;
        try {
            fos = new FileOutputStream(zipFile);
            zipout = new ZipOutputStream(fos);
            // Each top-level item starts with an empty parent path, so its own name becomes the
            // root of its entries.
            for (File resFile : resFileList) {
                if (!addToZip(resFile, "", zipout, comment)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            // On error the flag skips finish and close, so a second exception from them cannot
            // replace the one being rethrown; the file stream is still closed.
            failed = true;
            throw t;
        } finally {
            try {
                if (zipout != null && !failed) {
                    zipout.finish();
                    zipout.close();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private static boolean addToZip(File resFile, String parentPath, ZipOutputStream zipout, String comment) throws IOException {
        // For example, parent "logs" and file "a.txt" give "logs/a.txt" on Android, where
        // File.separator is "/".
        String strPath = parentPath + (TextUtils.isEmpty(parentPath) ? "" : File.separator) + resFile.getName();
        if (resFile.isDirectory()) {
            // 文件夹
            File[] fileList = resFile.listFiles();
            // 为空的文件夹也作为ZipEntry
            if (fileList != null && fileList.length > 0) {
                for (File file : fileList) {
                    if (!addToZip(file, strPath, zipout, comment)) {
                        return false;
                    }
                }
            } else {
                ZipEntry zipEntry = new ZipEntry(strPath + "/");
                zipEntry.setComment(comment);
                zipout.putNextEntry(zipEntry);
                zipout.closeEntry();
            }
        } else {
            // 文件
            InputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(resFile));
                ZipEntry zipEntry = new ZipEntry(strPath);
                zipEntry.setComment(comment);
                zipout.putNextEntry(zipEntry);
                int count;
                // Copies in 8 KB chunks until read returns -1 at end of file.
                byte[] buf = new byte[8192];
                while ((count = is.read(buf, 0, buf.length)) != -1) {
                    zipout.write(buf, 0, count);
                }
                zipout.closeEntry();
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
        return true;
    }
}
