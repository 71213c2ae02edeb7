/*
 * Immutable value holder pairing integer floor id and jump mode with tenant, channel type and a
 * nullable user id.
 */
package com.ralsarex.syjs.client.bean

data class HomeJumpBeanReq(
    val floorId: Int,
    val modeOfJump: Int,
    val tenantId: String,
    val channelType: String,
    val userId: String?
)
