package com.ralsarex.syjs.client.bean

// 按频道type 查询首页标识
data class HomeFlagByChannelTypeBean(
    val androidAddress: String,
    val appletAddress: String,
    val channelType: String,
    val delFlag: Int,
    val id: Int,
    val image: String,
    val iosAddress: String,
    val jumpUrl: Any,
    val modeOfJump: Int,
    val name: String,
    val outsideAddress: Any,
    val pageAddress: String,
    val status: Int,
    val type: Int
)
