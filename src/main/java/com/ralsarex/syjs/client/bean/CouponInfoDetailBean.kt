/*
 * Serializable coupon detail record; unlike CouponInfoBean, it types couponUserRelId as a String.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * name must be supplied, while check and tipCheck default to false.
 */
data class CouponInfoDetailBean(val STATUS: Int, val amountMoney: Int, val id: Int, val type: Int, val couponUserRelId: String, var check: Boolean=false, var name: String,var tipCheck:Boolean=false):
    Serializable {



}
