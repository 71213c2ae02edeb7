/*
 * Checks each response for HTTP 401. On a 401 it clears the stored login and opens MainActivity
 * with jump set to LoginWeixinActivity. The response is returned unchanged, so the caller still
 * gets the 401.
 */
package com.ralsarex.syjs.client.net.interceptor

import android.content.Intent
import com.ralsarex.syjs.client.SYJSApplication
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)
        if (response.code == 401) {
            // The coroutine is not awaited, so logOut may still be running when the activity
            // starts and the response returns.
            GlobalScope.launch(Dispatchers.Main) {
                //Token失效需要登录
                DataStoreUtil.logOut()
            }

            // If topActivity is null, the safe call skips startActivity, and any exception here is
            // only printed.
            try {
                val intent = Intent(
                    SYJSApplication.instance.topActivity,
                    MainActivity::class.java
                )
                intent.putExtra("jump", "LoginWeixinActivity")
                SYJSApplication.instance.topActivity?.startActivity(
                    intent
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


        return response
    }


}
