package com.ralsarex.syjs.client.bean

/**
 * 获取抵扣券详细信息
 */
data class CouponDetailBeanReq(val couponId: Int?,val tenantId: String,val userId: String?)
