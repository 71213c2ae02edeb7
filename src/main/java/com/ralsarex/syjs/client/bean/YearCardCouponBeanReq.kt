/*
 * Holds a coupon id and tenant id, with a mobile and user id that may be null.
 */
package com.ralsarex.syjs.client.bean

data class YearCardCouponBeanReq(
    val couponId: Int,
    val mobile: String?,
    val tenantId: String,
    val userId: String?
)
