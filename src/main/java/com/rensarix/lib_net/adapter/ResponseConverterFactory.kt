/*
 * Retrofit converter factory that claims only response bodies whose requested type is exactly
 * NetBase. For every other type, and for all request bodies and string parameters, it returns
 * null, so Retrofit asks the next registered factory. Instances come from create(), since the
 * constructor is private.
 */
package com.rensarix.lib_net.adapter

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ResponseConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, NetBase>? {
        // A subclass of NetBase or a parameterized type does not equal the class here and is not
        // matched.
        return if (NetBase::class.java == type) Converter<ResponseBody, NetBase> {
            convertBody(
                it
            )
        } else null
    }

    private fun convertBody(body: ResponseBody): NetBase? {
        return null
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        return null
    }

    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        return null
    }

    companion object {
        fun create(): ResponseConverterFactory {
            return ResponseConverterFactory()
        }
    }
}
