/*
 * Holds five count totals, each nullable, so an absent count differs from zero.
 */
package com.ralsarex.syjs.client.bean

data class CardInfoSummaryBean(
    val assetsNumber: Int?,
    val cardNumber: Int?,
    val traceNumber: Int?,
    val couponNumber: Int?,
    val collectNumber: Int?
)
