package com.ralsarex.syjs.client.bean

/**
 *  优惠券用户信息
 */
data class Coupon(val couponUserId:Int?)
