package com.ralsarex.syjs.client.bean

/**
 * <p>Title:DigitalTravelCardBeanReq</p>
 */
data class DigitalTravelCardBeanReq(
    val ownMobile: String?,
    val tenantId: String,
    val userId: String?
)
