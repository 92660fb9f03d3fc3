/*
 * Declares a Retrofit multipart POST that uploads file parts with caller-supplied headers to a
 * fixed path. It returns the upload result wrapped in CommonResp as an RxJava Observable.
 */
package com.rensarix.street_common.api.commons;

import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.street_common.bean.FileUploadInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadApi {

    @Multipart
    @POST("/lzsvr-app-file/files/fastdfs/fileUpload")
    io.reactivex.Observable<CommonResp<FileUploadInfo>> uploadFile(@HeaderMap Map<String, String> headers,
                                                          @Part List<MultipartBody.Part> parts);
}
