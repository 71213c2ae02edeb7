/*
 * Immutable payment result record of fourteen string fields, each non-null except extend, which
 * may be null.
 */
package com.ralsarex.syjs.client.bean

/**
 * As a data class, equality and hashCode compare all fourteen fields.
 */
data class PayResultBean(
    val attach: String,
    val backage: String,
    val extend: String?,
    val nonceStr: String,
    val orderNo: String,
    val payOrderId: String,
    val prepayId: String,
    val sign: String,
    val signType: String,
    val timeStamp: String,
    val totalFee: String,
    val tradeType: String,
    val wxAppId: String,
    val wxPartnerId: String
)
