/*
 * Uploads analysis files, either one at a time or by zipping a folder's eligible files into a
 * single archive, and prunes stale cache entries. The isSdk flag picks the upload endpoint in
 * requestUpload and the user field that marks a file as current. Each upload path counts an
 * optional CountDownLatch down once, on success or on error, so a caller can wait for it.
 */
package com.rensarix.street_common.analysis

import android.util.Log
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.utils.DateUtils2
import com.rensarix.logfile.LogFileNames
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.misc.CacheFileUtils
import com.rensarix.street_common.misc.ZipUtils
import com.rensarix.street_common.room.UserSession
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.concurrent.CountDownLatch

object AnalysisUploader {

    /**
     * The file is deleted only when the response state is "0"; the latch is released on every
     * response and, through FileLatchErrorHandler, on every error.
     */
    fun upload(file: File, latch: CountDownLatch?, isSdk: Boolean) {
        requestUpload(file, isSdk).subscribe(
            { resp -> onUploadSuccess(file, latch, resp) },
            FileLatchErrorHandler(latch)
        )
    }

    private fun onUploadSuccess(
        file: File,
        latch: CountDownLatch?,
        resp: CommonResp<*>
    ) {
        if (resp.state == "0") {
            Log.e("analysis", "已存在的zip上传完成:")
            CacheFileUtils.delete(file)
        }
        latch?.countDown()
    }

    /**
     * Fails at the first file that isValidFile rejects; an empty list returns true.
     */
    fun allValid(fileList: List<File>, isSdk: Boolean): Boolean {
        for (f in fileList) {
            if (!isValidFile(f, isSdk)) return false
        }
        return true
    }

    /**
     * Valid means the name holds today's date as yyyyMMdd, ends with txt and contains the current
     * user's uid for SDK uploads or bdsjh otherwise; with no user or no id, a fixed default string
     * is matched instead.
     */
    private fun isValidFile(file: File, isSdk: Boolean): Boolean {
        val todayData = DateUtils2.formatDate(System.currentTimeMillis(), "yyyyMMdd")
        val fileName = file.name
        if (fileName.contains(todayData) && fileName.endsWith("txt")) {
            val curUser = if (isSdk) UserSession.instance.userInfo?.uid
            else UserSession.instance.userInfo?.bdsjh
            if (fileName.contains(curUser ?: "00000000")) {
                return true
            }
        }
        return false
    }

    /**
     * Deletes a direct child when it was last modified more than 7 days ago (604,800,000 ms), when
     * CacheFileUtils.size reports -1, or when it is larger than 20 MiB (20,971,520 bytes); a
     * missing, non-directory or empty folder is left alone.
     */
    fun cleanCache(cache: File) {
        if (!cache.exists() || !cache.isDirectory) return
        val children = cache.listFiles()
        if (children == null || children.isEmpty()) return
        children.forEach { child ->
            val localTime = System.currentTimeMillis()
            val dateTime = child.lastModified()
            val fileSize = CacheFileUtils.size(child)
            if (localTime - dateTime > 7L * 24 * 60 * 60 * 1000) {
                CacheFileUtils.delete(child)
            }
            if (fileSize == -1L) {
                CacheFileUtils.delete(child)
            }
            if (fileSize > 20L * 1024 * 1024) {
                CacheFileUtils.delete(child)
            }
        }
    }

    /**
     * Missing or empty folders return early, and exceptions raised while building the chain are
     * swallowed; in those cases the latch is not counted down. Filtering, zipping and upload run
     * on the IO scheduler.
     */
    fun uploadFolder(folder: String, latch: CountDownLatch?, includeImage: Boolean, isSdk: Boolean) {
        try {
            val folderFile = File(folder)
            if (!folderFile.exists() || !folderFile.isDirectory) {
                return
            }
            val files = folderFile.listFiles() ?: return
            if (files.isEmpty()) {
                return
            }
            val filesList = files.toList()
            if (filesList.isEmpty()) {
                return
            }

            // A Ref lets the filter, zip and result lambdas share one name, which filterFile may
            // extend and zipFiles may finish with .zip.
            val zipFileName = Ref.ObjectRef<String>().apply {
                element = LogFileNames.instance.buildFileName(isSdk)
            }
            // When no file passes the filter, zipFiles yields null and the chain ends in
            // ZipLatchErrorHandler without uploading.
            Observable.fromIterable(filesList)
                .filter { filterFile(includeImage, isSdk, zipFileName, it) }
                .toList()
                .map { zipFiles(isSdk, zipFileName, folder, it) }
                .flatMap { uploadZipped(isSdk, it!!) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { resp -> onZipUploadResult(folder, zipFileName, latch, resp) },
                    ZipLatchErrorHandler(latch)
                )
        } catch (_: Exception) {
        }
    }

    /**
     * Drops zips, and when includeImage is false also drops today's valid file for the current
     * user. For non-SDK uploads, a non-zip name with more than two underscore parts adds its
     * second part once: "a_B_c.txt" splits to [a, B, c.txt], so "_B" is appended unless the name
     * already contains B.
     */
    private fun filterFile(
        includeImage: Boolean,
        isSdk: Boolean,
        zipFileName: Ref.ObjectRef<String>,
        it: File,
    ): Boolean {
        var result = true
        val fileName = it.name
        if (!includeImage) {
            result = !isValidFile(it, isSdk)
            if (result) {
                Log.e("analysis", "写入文件时发现文件:${fileName}")
            }
        }
        if (fileName.endsWith("zip")) {
            result = false
        } else if (!isSdk) {
            val split = fileName.split("_")
            if (split.size > 2 && !zipFileName.element!!.contains(split[1])) {
                zipFileName.element += "_${split[1]}"
            }
        }
        return result
    }

    /**
     * Source files are deleted only if ZipUtils reports success, but the zip File is returned
     * either way; an empty list returns null.
     */
    private fun zipFiles(
        isSdk: Boolean,
        zipFileName: Ref.ObjectRef<String>,
        folder: String,
        files1: List<File>,
    ): File? {
        if (!isSdk) {
            zipFileName.element += ".zip"
        }
        val zipFile = File("$folder/${zipFileName.element}")
        if (files1.isEmpty()) return null
        Log.e("analysis", "压缩成zip的文件集合有:${files1}, zip:${zipFileName.element}")
        val result = ZipUtils.zipFiles(files1, zipFile)
        if (result) {
            files1.forEach { f ->
                CacheFileUtils.delete(f)
            }
        }
        return zipFile
    }

    private fun uploadZipped(
        isSdk: Boolean,
        it: File,
    ): Single<CommonResp<NullInfo>> {
        Log.e("analysis", "zip 压缩完成:${it.absolutePath}")
        return requestUpload(it, isSdk)
    }

    /**
     * On state "0", deletes the archive and clears the LogFileNames random id; the latch is
     * released for any response.
     */
    private fun onZipUploadResult(
        folder: String,
        zipFileName: Ref.ObjectRef<String>,
        latch: CountDownLatch?,
        resp: CommonResp<NullInfo>
    ) {
        if (resp.state == "0") {
            Log.e("analysis", "zip上传完成:")
            CacheFileUtils.delete(File("$folder/${zipFileName.element}"))
            LogFileNames.instance.clearRandomId()
        }
        latch?.countDown()
    }

    private fun requestUpload(file: File, isSdk: Boolean): Single<CommonResp<NullInfo>> {
        return if (isSdk) {
            AnalysisApi.uploadCollectedFile(file)
        } else {
            AnalysisApi.uploadLogFile(file)
        }
    }

    /**
     * Releases the latch when a single-file upload fails, so a waiting caller is not left blocked.
     */
    class FileLatchErrorHandler(private val latch: CountDownLatch?) : ErrorConsumer() {
        override fun shouldReport(e: Throwable): Boolean {
            latch?.countDown()
            return false
        }
    }

    class ZipLatchErrorHandler(private val latch: CountDownLatch?) : ErrorConsumer() {
        override fun shouldReport(e: Throwable): Boolean {
            latch?.countDown()
            return false
        }
    }
}
