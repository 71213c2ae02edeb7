/*
 * Holds a redeem code and tenant id, neither of which may be null.
 */
package com.ralsarex.syjs.client.bean

data class YearCardFCodeBeanReq(
    val redeemCode: String,
    val tenantId: String
)
