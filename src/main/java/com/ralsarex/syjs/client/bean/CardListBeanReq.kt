package com.ralsarex.syjs.client.bean

/**
 * 卡片列表请求
 */

data class CardListBeanReq(
    val tenantId: String?,
    val userId: String?,
    val type : Int?
)
