package com.ralsarex.syjs.client.bean

/**
 * 列表
 */
data class ListWrapperBean<T>(
    val current: Int?,
    val pages: Int?,
    val records: List<T>?,
    val size: Int?,
    val total: Int?
)
