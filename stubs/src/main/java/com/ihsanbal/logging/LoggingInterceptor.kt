// Stand-in for ihsanbal's LoggingInterceptor (com.ihsanbal.logging, not served): only the members
// net/RetrofitClient.kt calls (Builder().setLevel(level).log(priority).build()). It hands every call
// on to okhttp's served HttpLoggingInterceptor, at the same level, writing to android.util.Log with
// the given priority (e.g. 5 = Log.WARN) under the tag "LoggingInterceptor".
package com.ihsanbal.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor private constructor(logLevel: Level, priority: Int) : Interceptor {
    /**
     * The lines use okhttp's HttpLoggingInterceptor layout, not the library's boxed output.
     */
    private val delegate = HttpLoggingInterceptor { message -> Log.println(priority, "LoggingInterceptor", message) }.apply {
        level = when (logLevel) {
            Level.NONE -> HttpLoggingInterceptor.Level.NONE
            Level.BASIC -> HttpLoggingInterceptor.Level.BASIC
            Level.HEADERS -> HttpLoggingInterceptor.Level.HEADERS
            Level.BODY -> HttpLoggingInterceptor.Level.BODY
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)

    class Builder {
        private var level = Level.BASIC
        private var priority = Log.INFO

        fun setLevel(level: Level): Builder {
            this.level = level
            return this
        }

        /** android.util.Log priority of the lines (Log.VERBOSE..Log.ASSERT). */
        fun log(priority: Int): Builder {
            this.priority = priority
            return this
        }

        fun build(): LoggingInterceptor = LoggingInterceptor(level, priority)
    }
}
