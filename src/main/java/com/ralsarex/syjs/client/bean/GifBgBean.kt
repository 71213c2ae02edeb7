package com.ralsarex.syjs.client.bean

/**
 * <p>Title:GifBgBean</p>
 */
data class GifBgBean(
    val name:String?,
    val url:String?
)
