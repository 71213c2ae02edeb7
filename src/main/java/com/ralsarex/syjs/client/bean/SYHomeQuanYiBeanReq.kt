/*
 * Immutable holder of an Int current, a nullable size, and product and tenant id strings.
 */
package com.ralsarex.syjs.client.bean

data class SYHomeQuanYiBeanReq(
    val current :Int,
    val size :Int?,
    val productId:String,
    val tenantId: String,//工会名
)
