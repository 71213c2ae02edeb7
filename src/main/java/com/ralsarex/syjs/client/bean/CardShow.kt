package com.ralsarex.syjs.client.bean

/**
 * 卡片展示数据
 */

data class CardShow(
    val desTitle: String,
    val describution: String,
    val detail: String,
    val icon: String,
    val name: String,
    val sort:Int,
    val url: Any,
    var check:Boolean=false
)
