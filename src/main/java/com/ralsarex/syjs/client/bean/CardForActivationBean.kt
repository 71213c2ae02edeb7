/*
 * Immutable, non-null record of one card, with its order, product, pay type, status and time
 * strings.
 */
package com.ralsarex.syjs.client.bean

data class CardForActivationBean(
    val cardEndTime: String,
    val cardFaceUrl: String,
    val code: String,
    val createTime: String,
    val expiredTime: String,
    val name: String,
    val orderCodeId: Int,
    val orderId: String,
    val payType: Int,
    val productId: Int,
    val status: Int
)
