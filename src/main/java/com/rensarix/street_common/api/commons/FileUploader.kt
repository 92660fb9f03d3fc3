/*
 * Uploads image files as multipart forms carrying BaseReq device and user fields, optionally after
 * compressing them below 2048 KB. Compression runs Luban repeatedly on the IO scheduler and fails
 * with a "503" ClientException when the limit cannot be reached. uploadFiles chains
 * compress-then-upload for several files one after another. Each upload is subscribed on IO and
 * observed on the Android main thread.
 */
package com.rensarix.street_common.api.commons

import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.utils.FileHelper
import com.rensarix.lib_net.ApiClient
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_common.bean.FileUploadInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 文件上传工具
 */
object FileUploader {

    // 图片经过压缩后需满足的大小KB
    val maxSizeKb = 2 * 1024

    /**
     * Created on first use from the shared ApiClient Retrofit instance.
     */
    private val uploadApi: FileUploadApi by lazy {
        ApiClient.retrofit.create(FileUploadApi::class.java)
    }

    /**
     * 上传文件
     */
    fun uploadFile(file: File): Observable<CommonResp<FileUploadInfo>> {
        // 创建 RequestBody
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val baseReq = BaseReq()
        // The token from a fresh BaseReq goes in the authorization header.
        val headerMap = mapOf("authorization" to baseReq.token)
        return uploadApi.uploadFile(headerMap, MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("base_sbid", baseReq.base_sbid)
            .addFormDataPart("base_sblx", baseReq.base_sblx)
            .addFormDataPart("base_sbcs", baseReq.base_sbcs)
            .addFormDataPart("base_sbxh", baseReq.base_sbxh)
            .addFormDataPart("base_czxtbb", baseReq.base_czxtbb)
            .addFormDataPart("base_qqsj", baseReq.base_qqsj)
            .addFormDataPart("base_mark", baseReq.base_mark)
            .addFormDataPart("base_mobile", baseReq.base_mobile)
            .addFormDataPart("base_version", baseReq.base_version)
            .addFormDataPart("base_appid", baseReq.base_appid)
            .addFormDataPart("base_jkbb", baseReq.base_jkbb)
            .addFormDataPart("jd", baseReq.jd)
            .addFormDataPart("wd", baseReq.wd)
            .addFormDataPart("csmc", baseReq.csmc)
            .addFormDataPart("pjid", baseReq.pjid)
            .addFormDataPart("uid", baseReq.uid)
            .addFormDataPart("file", encodeFileName(file.name), requestBody)
            .addFormDataPart("tpbl", file.absolutePath.let {
                // tpbl joins the first and second entries of FileHelper.getImageSize with an x,
                // giving a value such as 1080x1920.
                val imageSize = FileHelper.getImageSize(it)
                "${imageSize[0]}x${imageSize[1]}"
            }).build().parts())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 压缩并上传文件
     */
    fun compressAndUploadFile(file: File): Observable<CommonResp<FileUploadInfo>> {
        return compressFile(file).flatMap { uploadFile(it) }
    }

    /**
     * 压缩并上传文件
     */
    fun uploadFiles(files: List<File>): Observable<CommonResp<FileUploadInfo>> {
        // concat subscribes to each compress-and-upload only after the previous one completes.
        // Results therefore arrive in list order, and an error stops the remaining files; an empty
        // list just completes.
        val observables = mutableListOf<Observable<CommonResp<FileUploadInfo>>>()
        for (i in files.indices) {
            observables.add(compressAndUploadFile(files[i]))
        }
        return Observable.concat(observables)
    }

    fun compressFile(file: File): Observable<File> {
        return Observable.just(file)
            //开始压缩
            .flatMap { compressToLimit(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 压缩图片至最大阈值
     */
    private fun compressToLimit(file: File): Observable<File> {
        // Each pass feeds the previous output back into Luban, for at most four passes, stopping
        // early once the result is under 2,097,152 bytes. A result of exactly 2,097,152 bytes does
        // not end the loop early, but it still passes the final > check.
        var quality = file
        // 最大重试次数
        val maxTry = 4
        for (index in 0 until maxTry) {
            quality = Luban.with(BaseApplication.instance.context)
                .load(quality).ignoreBy(maxSizeKb).get()[0]
            if (quality.length() < maxSizeKb * 1024) {
                break
            }
        }
        return if (quality.length() > maxSizeKb * 1024) {
            Observable.error(ClientException(CommonResp<Any?>("503", "图片过大，请重新上传")))
        } else {
            Observable.just(quality)
        }
    }

    /**
     * 对文件名进行编码
     */
    private fun encodeFileName(fileName: String): String {
        // URLEncoder form-encodes the name, turning spaces into +; the catch keeps the raw name
        // only if UTF-8 is rejected.
        return try {
            URLEncoder.encode(fileName, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            fileName
        }
    }
}
