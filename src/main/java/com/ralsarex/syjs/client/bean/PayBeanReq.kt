/*
 * Holds the same payment fields as OrderPayBeanReq, but orderNo may be null, and sourceType and
 * tenantId fall back to defaults when omitted.
 */
package com.ralsarex.syjs.client.bean

data class PayBeanReq(
    val frontUrl: String,
    val openId: String,
    val orderNo: String?,
    val payOrderType: Int,
    val requestSourceType: String,
    val sourceType: String = "3",
    val tenantId: String = "63bac194319908752089a59abeefa002"
)
