/*
 * Immutable record of one entry, with image, name, status and several address fields typed Any.
 */
package com.ralsarex.syjs.client.bean

/**
 * Only name and type accept null; every other constructor argument must be non-null.
 */
data class MarketFlag(
    val androidAddress: Any,
    val appletAddress: Any,
    val createBy: String,
    val createName: String,
    val createTime: String,
    val delFlag: Int,
    val id: Int,
    val image: String,
    val iosAddress: Any,
    val modeOfJump: Int,
    val name: String?,
    val outsideAddress: Any,
    val pageAddress: Any,
    val status: Int,
    val tenantId: String,
    val type: Int?,
    val updateTime: String
)
