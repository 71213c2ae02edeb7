/*
 * Holds a commodity id and tenant id, plus a user id that may be null.
 */
package com.ralsarex.syjs.client.bean

data class couponListByCommodityIdReq(
    val commodityId: Int,
    val tenantId: String,
    val userId: String?
)
