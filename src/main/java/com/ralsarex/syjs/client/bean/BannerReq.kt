/*
 * Holds the publish location, tenant id and channel for a banner request.
 */
package com.ralsarex.syjs.client.bean

data class BannerReq(
    val publishLocation: Int,
    val tenantId: String, // 租户id
    val channel: String,
)
