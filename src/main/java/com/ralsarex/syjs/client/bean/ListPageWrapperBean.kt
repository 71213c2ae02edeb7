package com.ralsarex.syjs.client.bean

/**
 * 列表
 */
data class ListPageWrapperBean<T>(
    val pageData: T?,
    val unReadFlag: Boolean?
)
