/*
 * Replaces any Content-Type header on upload requests with multipart/form-data and adds the stored
 * Token when one exists, leaving the method and body unchanged.
 */
package com.ralsarex.syjs.client.net.interceptor

import com.ralsarex.syjs.client.utils.DataStoreUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UploadImageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        val builder: Request.Builder = request.newBuilder()
        builder.url(request.url)
        val tokenBean = DataStoreUtil.tokenBean.value
        // Removing first leaves the added value as the only Content-Type header.
        builder.removeHeader("Content-Type")
        builder.addHeader("Content-Type", "multipart/form-data")
        if (tokenBean?.token != null) {
            builder.addHeader("Token", tokenBean.token!!)
        }
        return chain.proceed(builder.build())
    }


}
