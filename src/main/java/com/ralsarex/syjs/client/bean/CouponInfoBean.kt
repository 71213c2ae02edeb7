/*
 * Carries one coupon's data as a Serializable data class, so instances can go through Java
 * serialization.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * Only check, name and tipCheck are var; check and tipCheck default to false.
 */
data class CouponInfoBean(val STATUS: Int, val amountMoney: Int, val couponName: String, val couponUserRelId: Int, val createBy: String, val createTime: String, val id: Int, val memo: String, val provideNum: Int, val receiveLimit: Int, val receveNum: Int, val takeEffect: Int, val tenantId: String, val type: Int, val useEndDate: String, val useStartDate: String, val useStatus: Int, val validDays: Int, var check: Boolean=false, var name: String,var tipCheck:Boolean=false):
    Serializable {



}
