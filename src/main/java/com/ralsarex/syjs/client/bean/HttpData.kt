package com.ralsarex.syjs.client.bean

/**
 * 返回数据结构
 */
data class HttpData<T>(
    val code: Int?,
    val message: String?,
    val data: T?,
)
