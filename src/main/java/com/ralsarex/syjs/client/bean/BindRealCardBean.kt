/*
 * Pairs a card number with an entity card number and an order id.
 */
package com.ralsarex.syjs.client.bean

data class BindRealCardBean(
    val cardNo: String,
    val entityCardNo: String,
    val orderId: String
)
