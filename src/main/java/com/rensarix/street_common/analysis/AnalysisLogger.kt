/*
 * Records analytics events as '&'-separated lines in a per-user text file and uploads pending log
 * files. Events are written on a cached thread pool, one at a time under writeLock. Before a
 * write, if AnalysisUploader.allValid returns false for the user folder's files, its zip files and
 * the folder are uploaded and the write waits on zipLatch. uploadPendingLogs uploads the user
 * folder and, in parallel, the network-log folder, whose zip uploads are awaited on netLatch
 * first.
 */
package com.rensarix.street_common.analysis

import android.util.Log
import com.alibaba.android.arouter.thread.CancelableCountDownLatch
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.quaravel.libs.common.utils.DeviceUtils
import com.quaravel.libs.common.utils.TextFileWriter
import com.rensarix.logfile.LogFileNames
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_common.room.UserSession
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AnalysisLogger {
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val writeLock = Any()

    private var zipLatch: CancelableCountDownLatch? = null
    private var netLatch: CancelableCountDownLatch? = null

    @JvmStatic
    fun logEvent(module: String, action: String, extra: String?) {
        logEventDirect(module, action, extra)
    }

    @JvmStatic
    fun logEventDirect(module: String, action: String, extra: String?) {
        // The code is a fixed prefix followed by module and action, so module "A" with action "B"
        // gives the prefix plus "AB".
        val code = buildCode(module, action)
        writeAsync(code, extra)
    }

    // 先切到线程池，再在锁内写文件
    @JvmStatic
    fun writeAsync(code: String, extra: String?) {
        executor.execute { writeLocked(code, extra) }
    }

    private fun writeLocked(code: String, extra: String?) {
        // The lock serializes writes from concurrent pool threads, so event lines do not
        // interleave, and the latch await inside writeToFile also holds back other writes. Only
        // IOException is caught; it is logged and that event is dropped.
        synchronized(writeLock) {
            try {
                writeToFile(code, extra)
            } catch (e: IOException) {
                Log.e("analysis", "writeToFile failed", e)
            }
        }
    }

    private fun buildCode(module: String, action: String): String = "LJE" + module + action

    @JvmStatic
    fun uploadPendingLogs() {
        // Without privacy consent neither upload task is started.
        val agreed = BaseApplication.isPrivacyAgreed
        if (!agreed) return

        executor.execute { uploadAnalysisFiles() }
        executor.execute { uploadNetFiles() }
    }

    private fun uploadAnalysisFiles() {
        val logParent = "${LogFileNames.instance.logDirectory}/${UserSession.uid}"
        AnalysisUploader.cleanCache(File(logParent))
        AnalysisUploader.uploadFolder(logParent, null, true, true)
    }

    private fun uploadNetFiles() {
        val networkDir = File(LogFileNames.instance.logSubDirectory)
        AnalysisUploader.cleanCache(networkDir)
        if (netLatch != null) netLatch = null

        val files = networkDir.listFiles()?.toList()
        if (!files.isNullOrEmpty() && BaseApplication.isPrivacyAgreed) {
            val zipFiles = files.filter { it.path.endsWith(".zip") }
            // One count per zip file, and the latch is handed to each upload. With no files or no
            // consent it stays null and the await below is skipped.
            netLatch = CancelableCountDownLatch(zipFiles.size)
            for (file in zipFiles) {
                AnalysisUploader.upload(file, netLatch, false)
            }
        }
        netLatch?.await()

        val subDir = LogFileNames.instance.logSubDirectory
        AnalysisUploader.uploadFolder(subDir, null, true, false)
    }

    private fun writeToFile(code: String, extra: String?) {
        val logParent = "${LogFileNames.instance.logDirectory}/${UserSession.uid}"

        if (zipLatch != null) zipLatch = null

        val dir = File(logParent)
        if (!dir.exists()) {
            dir.mkdirs()
        } else {
            AnalysisUploader.cleanCache(dir)
            val files = dir.listFiles()?.toList()
            if (!files.isNullOrEmpty() && !AnalysisUploader.allValid(files, true)) {
                val zipFiles = files.filter { it.path.endsWith(".zip") }
                // One count per zip file plus one for the uploadFolder call below, so two zip
                // files give a count of 3.
                zipLatch = CancelableCountDownLatch(zipFiles.size + 1)
                for (file in zipFiles) {
                    AnalysisUploader.upload(file, zipLatch, true)
                }
                AnalysisUploader.uploadFolder(logParent, zipLatch, false, true)
            }
        }
        // Blocks this pool thread, while it still holds writeLock, until the count reaches zero.
        // The latch is null when the folder was just created or allValid returned true.
        zipLatch?.await()

        val dataFile = File(logParent, LogFileNames.instance.uidDateFileName)
        // A new data file first gets a header line: UserSession.pjid, brand, model, OS version and
        // device id, joined by '&' with fixed fields between them.
        if (!dataFile.exists()) {
            dataFile.createNewFile()
            TextFileWriter.writeText(
                dataFile,
                "${UserSession.pjid}&06&${DeviceUtils.getBrand()}&" +
                "${DeviceUtils.getModel()}&${DeviceUtils.getOsVersion()}&" +
                "A&${DeviceIdUtil.getDeviceId(BaseApplication.getInstance())}\n"
            )
        }

        val event = AnalysisBean(code)
        Log.i("analysis", "IOUtils writeToFile ${event.code}&${event.triggerTime}&${event.appVersion}\n")
        // extra is appended as a fourth field only when it is non-empty; null and "" both give
        // three fields.
        TextFileWriter.writeText(
            dataFile,
            if (extra.isNullOrEmpty()) {
                "${event.code}&${event.triggerTime}&${event.appVersion}\n"
            } else {
                "${event.code}&${event.triggerTime}&${event.appVersion}&$extra\n"
            }
        )
    }
}
