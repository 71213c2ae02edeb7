/*
 * Holds one card's details, its QR code text and its linked resource as an immutable value with
 * generated equality, copy and toString.
 */
package com.ralsarex.syjs.client.bean

/**
 * Every property is non-null, dates stay unparsed strings and statuses are raw integers.
 */
data class CardInfoQRCodeBean(
    val attention: String,
    val beforeCheck: String,
    val beforeGive: String,
    val briefIntroduction: String,
    val cardNo: String,
    val cardStatus: Int,
    val checkFlag: String,
    val cityName: String,
    val endDate: String,
    val faceUrl: String,
    val giveFlag: String,
    val id: Int,
    val openTime: String,
    val orderId: String,
    val ownHeadUrl: String,
    val ownUserRelation: String,
    val productName: String,
    val qr_code: String,
    val resAddress: String,
    val resAttention: String,
    val resName: String,
    val resPicUrl: String,
    val rightId: Int,
    val rightStatus: Int,
    val startDate: String
)
