/*
 * Carries two time values as plain strings, with no date parsing here.
 */
package com.ralsarex.syjs.client.bean

data class RedeemCheckBean(
    val cardEndTime: String,
    val expiredTime: String
)
