package com.rensarix.lib_net

import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.street_home.bean.AlreadyDiscountInfo
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    /** A server sends "" for a number it has not got; a nullable number field then reads 0. */
    @Test
    fun emptyTextInANullableNumberFieldReadsAsZero() {
        val json = """{"cxsj":"","zys":"","dataList":[]}"""
        val converter = ApiClient.retrofit.responseBodyConverter<AlreadyDiscountInfo>(AlreadyDiscountInfo::class.java, arrayOf())
        assertEquals(0, converter.convert(ResponseBody.create(null, json))!!.zys)
        assertEquals(0, JsonUtils.fromJson(json, AlreadyDiscountInfo::class.java).zys)
    }
}
