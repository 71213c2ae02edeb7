/*
 * Immutable name and price; the price is an Int, so it holds no fractional amount.
 */
package com.ralsarex.syjs.client.bean

data class VIPCommunityInfoBean(
    val name: String,//会员命；如果没有开会员就是"苏信A区会员"或“苏信B区会员”";开了就是对应苏信A区会员或者苏信B区会员
    val price: Int  //开通价格
)
