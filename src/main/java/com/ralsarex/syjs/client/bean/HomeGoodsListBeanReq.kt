/*
 * Query fields for a flag and tenant; userId may be null.
 */
package com.ralsarex.syjs.client.bean

data class HomeGoodsListBeanReq(var size: Int = 20, var flagId: String, var current : Int = 1, var tenantId : String, val userId: String? )
