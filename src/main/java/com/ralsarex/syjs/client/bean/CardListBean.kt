/*
 * Holds one card entry as an immutable data class, whose generated equals, hashCode and copy cover
 * every constructor field.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * Serializable lets instances pass through Java object serialization; only qrCodeId and
 * renewalFlag accept null, and checkFlag is typed Any, so readers must cast it.
 */
data class CardListBean(
    val attention: String,
    val cardNo: String,
    val checkFlag: Any,
    val cityName: String,
    val commodityName: String,
    val commodityPic: String,
    val commodityType: String,
    val endDate: String,
    val faceUrl: String,
    val giveFlag: String,
    val openTime: String,
    val ownHeadUrl: String,
    val ownIdCard: String,
    val ownUserName: String,
    val productName: String,
    val qrCodeId: String?,
    val resAddress: String,
    val resAttention: String,
    val resName: String,
    val resPicUrl: String,
    val rightId: Int,
    val rightStatus: Int,
    val commodityFormat:String,
    val renewalFlag:Int?
) : Serializable
