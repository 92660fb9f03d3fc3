package com.rensarix.street_common.api.commons;

import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.street_common.bean.FileUploadInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.b.j;
import retrofit2.b.l;
import retrofit2.b.o;
import retrofit2.b.q_2;

public interface FileUploadApi {

    @l
    @o(a = "/lzsvr-app-file/files/fastdfs/fileUpload")
    io.reactivex.l<CommonResp<FileUploadInfo>> uploadFile(@j Map<String, String> headers,
                                                          @q_2 List<MultipartBody.Part> parts);
}
