/*
 * Rewrites requests before they are sent: a POST body is resent as JSON, any other method becomes
 * a plain GET, and each request carries the stored Token plus fixed client and version headers.
 * Form fields become a flat JSON object; any other body is copied byte for byte and relabelled
 * application/json. For the two SMS-code endpoints, the mobile number from the JSON body is joined
 * with tenantId and the time, encrypted with SmUtils.sm2Encrypt, and sent as SENDFLAG. The token
 * is read from DataStoreUtil.tokenBean on every call, so a login or logout applies to the next
 * request.
 */
package com.ralsarex.syjs.client.net.interceptor

import android.util.Log
import com.google.gson.Gson
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.SmUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class PostInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        //解析请求体
        val request: Request = chain.request()
        val requestBody: RequestBody? = request.body
        //修改请求方式
        if (request.method.equals("POST")) {
            var jsonBody: RequestBody? = null

            val gson = Gson()
            // Form bodies never set this, and a JSON body without a non-empty mobile field leaves
            // it empty, so the encrypted text then has nothing between its two commas.
            var mobile = ""

            //解析请求体
            if (requestBody is FormBody) {
                // Keys and values are sent decoded, and a repeated field name keeps only its last
                // value.
                val parameter: MutableMap<String, String> = HashMap()
                for (i in 0 until requestBody.size) {
                    parameter[requestBody.name(i)] = requestBody.value(i)
                }
                val json: String = gson.toJson(parameter)

                jsonBody = json.toRequestBody("application/json".toMediaTypeOrNull())
            } else {
                // A null body writes nothing, so the copied JSON is an empty string.
                val buffer = Buffer()
                requestBody?.writeTo(buffer)


                val json: String = buffer.readUtf8()

                jsonBody = json.toRequestBody("application/json".toMediaTypeOrNull())

                // 发送验证码的请求从请求体中取出手机号
                if (request.url.toString().contains("login/sendSmsCode")
                    || request.url.toString().contains("login/bindSendSmsCode")
                ) {
                    // optString returns the empty default when the key is missing.
                    val bodyMobile: String = JSONObject(json).optString("mobile", "")
                    if (bodyMobile.isNotEmpty()) {
                        mobile = bodyMobile
                    }
                }
            }


            val builder: Request.Builder = request.newBuilder()
            builder.url(request.url)
            if (request.url.toString().contains("login/sendSmsCode")
                || request.url.toString().contains("login/bindSendSmsCode")
            ) {
                Log.d("mars", "获取到的mobile参数值$mobile")
                // The plaintext is three comma-joined parts, e.g. mobile 123 gives
                // "<tenantId>,123,<epoch millis>", so each send produces a different header.
                val result: String = SmUtils.sm2Encrypt(
                    "$tenantId,$mobile,${System.currentTimeMillis()}",
                    "MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE5pB0UaFwFt4qL+bhWPnrcGIyZni82IeA1jG4AO8W54hM19HM0kR+PiNY+FtqNA+mS5fb6otHi3LRdcBkUGW8KQ=="
                )
                builder.addHeader("SENDFLAG", result)
            }
            // Any sign header set by the caller is dropped before the new headers are added.
            builder.removeHeader("sign")
            val tokenBean = DataStoreUtil.tokenBean.value
            if (tokenBean?.token != null) {
                // Skipped when no token is stored, so logged-out requests go without a Token
                // header.
                builder.addHeader("Token", tokenBean.token!!)
            }
            builder.addHeader("X-Syly-Client", "syandroid")
            builder.addHeader("X-Syly-Version", "1.6.7")
            // Both branches above assign jsonBody, so it is never null here.
            builder.post(jsonBody!!)

            return chain.proceed(builder.build())
        } else {
            val builder: Request.Builder = request.newBuilder()
            builder.url(request.url)
            builder.removeHeader("sign")
            val tokenBean = DataStoreUtil.tokenBean.value
            if (tokenBean?.token != null) {
                builder.addHeader("Token", tokenBean.token!!)
            }
            builder.addHeader("X-Syly-Client", "syandroid")
            builder.addHeader("X-Syly-Version", "1.6.7")
            // get() sets the method to GET and removes the body, whatever the original method was.
            builder.get()

            return chain.proceed(builder.build())
        }

    }


}
