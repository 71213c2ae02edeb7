package com.ralsarex.syjs.client.bean

/**
 * 获取优惠券信息
 */
data class CouponBeanReq(val commodityId: Int?, val status: Int, val tenantId: String, val userId: String?)
