/*
 * Buffers analytics events as one JSON line each in per-user, per-day text files under the app
 * files directory, and uploads them later. report and the renaming step of upload share the object
 * lock, so an event is never appended to a file while it is being renamed. init must run first;
 * until then dir is null and events are dropped.
 */
package com.rensarix.analysis

import android.content.Context
import com.google.gson.Gson
import com.rensarix.analysis.analysis.HyxEventBean
import com.rensarix.analysis.upload.ErrorLogUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 数据分析 SDK 入口：事件按行（JSON）写入本地文件，upload 时逐个文件上传，成功后删除
 */
object AnalysisInitializer {

    /**
     * 由宿主提供上传文件所需的 multipart 参数
     */
    interface UploadPartProvider {
        fun createParts(file: File): List<MultipartBody.Part>?
    }

    private const val DIR_NAME = "hyx_analysis"
    private const val SUFFIX_UPLOADING = ".up"

    private val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var dir: File? = null
    private var partProvider: UploadPartProvider? = null
    /**
     * Placeholder used in file names until setUserInfo is called.
     */
    private var mobile = "00000000"
    private var userType = ""

    fun init(context: Context, provider: UploadPartProvider) {
        dir = File(context.filesDir, DIR_NAME).apply { mkdirs() }
        partProvider = provider
    }

    fun provider(): UploadPartProvider? = partProvider

    fun setUserInfo(mobile: String, type: String) {
        this.mobile = mobile
        this.userType = type
    }

    /**
     * 未初始化（未同意隐私协议）时事件不落盘
     */
    @Synchronized
    fun report(bean: HyxEventBean) {
        val folder = dir ?: return
        val day = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        // File name joins mobile, user type and day, e.g. mobile "00000000" with an empty type
        // gives "00000000__<yyyyMMdd>.txt".
        File(folder, "${mobile}_${userType}_$day.txt").appendText(gson.toJson(bean) + "\n")
    }

    /**
     * 待上传文件先改名，之后的事件写入新文件；上传失败的文件留待下次
     */
    fun upload() {
        val files = synchronized(this) {
            // Renaming moves pending files aside so new events start a fresh .txt file; a file
            // already ending in .up is a leftover from a failed upload and is kept as is.
            dir?.listFiles()?.map { file ->
                if (file.name.endsWith(SUFFIX_UPLOADING)) file
                else File(file.path + SUFFIX_UPLOADING).also {
                    // If an older .up copy exists, this file is appended to it, so one .up file
                    // holds both batches.
                    if (it.exists()) {
                        it.appendBytes(file.readBytes())
                        file.delete()
                    } else {
                        file.renameTo(it)
                    }
                }
            }?.distinct()
        } ?: return
        // Uploading runs on the IO dispatcher outside the lock; SupervisorJob keeps one failed
        // launch from cancelling the scope.
        scope.launch {
            for (file in files) {
                // Only a result of true deletes the file; false or null leaves it for the next
                // upload call.
                if (ErrorLogUploader.uploadErrorLog(file) == true) {
                    file.delete()
                }
            }
        }
    }
}
