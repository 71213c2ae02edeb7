package com.ralsarex.syjs.client.bean

/**
 * 下单结果返回对象
 * @property orderRealAmount 实际支付
 */
data class OrderAddResultBean(
    val orderRealAmount: Int?,
    val payId: String?,
    val payOrderType: Int?,
    val rightId: Int?,
    val startDate: String?,
    val endDate:String?

)
