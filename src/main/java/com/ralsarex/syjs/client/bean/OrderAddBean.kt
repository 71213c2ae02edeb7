/*
 * Request body for placing an order for one product, with an optional list of coupons whose
 * entries may be null.
 */
package com.ralsarex.syjs.client.bean

data class OrderAddBean(
    val appId: String,
    val channel: String,
    val couponList: List<Coupon?>?,
    val parentChannel: String,
    val product: Product,
    val tenantId: String
)
