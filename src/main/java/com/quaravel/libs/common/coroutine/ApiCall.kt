package com.quaravel.libs.common.coroutine

import com.quaravel.libs.common.bean.CommonResp
import retrofit2.Call
import com.quaravel.libs.common.helper.awaitResponse as helperAwaitResponse

/** Same as helper.awaitResponse. */
suspend fun <T : Any> Call<CommonResp<T>>.awaitResponse(showError: Boolean = true): CommonResp<T>? =
    helperAwaitResponse(showError)
