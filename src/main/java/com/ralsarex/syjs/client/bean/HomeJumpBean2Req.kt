/*
 * Immutable value holder for tenant, channel type and location strings, plus a nullable user id.
 */
package com.ralsarex.syjs.client.bean

data class HomeJumpBean2Req(
    val tenantId: String,
    val channelType: String,
    val location: String,
    val userId: String?
)
