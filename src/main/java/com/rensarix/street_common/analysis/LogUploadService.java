package com.rensarix.street_common.analysis;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 网络服务
 */
public interface LogUploadService {

    /**
     * 上传日志文件
     */
    @Multipart
    @POST("/lzsvr-app-file/file/uploadLogFile")
    Single<CommonResp<NullInfo>> uploadLogFile(@Part List<MultipartBody.Part> filePart);

    /**
     * 上传错误日志
     */
    @Multipart
    @POST("/lzsvr-app-file/file/uploadErrorLog")
    Single<CommonResp<NullInfo>> uploadErrorLog(@Part List<MultipartBody.Part> filePart);
}
