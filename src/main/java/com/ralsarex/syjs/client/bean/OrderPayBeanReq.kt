/*
 * Immutable data class holding the five non-null values for an order payment.
 */
package com.ralsarex.syjs.client.bean

data class OrderPayBeanReq(
    val frontUrl: String,
    val openId: String,
    val orderNo: String,
    val payOrderType: Int,
    val requestSourceType: String
)
