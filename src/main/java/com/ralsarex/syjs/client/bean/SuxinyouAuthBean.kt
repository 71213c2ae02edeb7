/*
 * Holds Int agree, authFlag and unAuthTimes values plus a nullable nextEjectTime and token.
 */
package com.ralsarex.syjs.client.bean

data class SuxinyouAuthBean(
    val agree: Int,
    val authFlag: Int,
    val nextEjectTime: String?,
    val unAuthTimes: Int,
    val token: String?
)
