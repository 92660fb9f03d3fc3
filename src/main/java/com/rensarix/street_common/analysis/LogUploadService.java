package com.rensarix.street_common.analysis;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.t;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.b.l;
import retrofit2.b.o;
import retrofit2.b.q_2;

/**
 * 网络服务
 */
public interface LogUploadService {

    /**
     * 上传日志文件
     */
    @l
    @o(a = "/lzsvr-app-file/file/uploadLogFile")
    t<CommonResp<NullInfo>> uploadLogFile(@q_2 List<MultipartBody.Part> filePart);

    /**
     * 上传错误日志
     */
    @l
    @o(a = "/lzsvr-app-file/file/uploadErrorLog")
    t<CommonResp<NullInfo>> uploadErrorLog(@q_2 List<MultipartBody.Part> filePart);
}
