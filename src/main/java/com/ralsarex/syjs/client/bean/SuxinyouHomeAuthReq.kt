/*
 * Wraps a single Int agree value; data class equality compares only it.
 */
package com.ralsarex.syjs.client.bean

data class SuxinyouHomeAuthReq(
    val agree: Int
)
