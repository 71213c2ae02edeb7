/*
 * Holds the fields of a redeem exchange request; the owner details and redeemCode may be null.
 */
package com.ralsarex.syjs.client.bean

data class RedeemExchangeBeanReq(
    val appId: String,
    val channel: String,
    val ownHeadUrl: String?,
    val ownIdCard: String?,
    val ownMobile: String?,
    val ownName: String?,
    val parentChannel: String,
    val redeemCode: String?,
    val tenantId: String,
    val code: String? = null,
    var renewalFlag: Int? = null,
    var rightId: Int? = null,
)
