/*
 * Null-tolerant helpers that delete a file or report its size.
 */
package com.rensarix.street_common.misc

import java.io.File

/**
 * 埋点缓存文件的删除与大小
 */
object CacheFileUtils {

    fun delete(file: File?): Boolean {
        // Short-circuits, so a null or missing file returns false without a delete attempt.
        return file != null && file.exists() && file.delete()
    }

    /**
     * @return 文件字节数；文件不存在或不可读时为 -1
     */
    fun size(file: File?): Long {
        // Directories also give -1, while an empty readable file gives 0.
        if (file == null || !file.isFile || !file.canRead()) return -1L
        return file.length()
    }
}
