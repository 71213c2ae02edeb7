/*
 * Generic page of results, where datas may be null rather than an empty list.
 */
package com.ralsarex.syjs.client.bean

data class PageBean<T>(
    val curPage: Int,
    val datas: List<T>?,
    val offset: Int,
    val over: Boolean,
    val pageCount: Int,
    val size: Int,
    val total: Int
)
