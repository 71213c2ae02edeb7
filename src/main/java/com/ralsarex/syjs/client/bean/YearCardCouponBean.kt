/*
 * Data class of coupon fields in which only receiveStatus is a var, so it alone can be reassigned
 * after construction; limitNum, updateBy and updateTime are typed Any.
 */
package com.ralsarex.syjs.client.bean

/**
 * Generated equals and hashCode include every constructor field, mutable receiveStatus too, so
 * changing it changes the hash.
 */
data class YearCardCouponBean(
    val amountMoney: Int,
    val couponName: String,
    val createBy: String,
    val createTime: String,
    val endDate: String,
    val id: Int,
    val isReceive: Int,
    val limitNum: Any,
    val memo: String,
    val provideNum: Int,
    val receiveLimit: Int,
    var receiveStatus: Int,
    val receveNum: Int,
    val remarks: String,
    val startDate: String,
    val status: Int,
    val takeEffect: Int,
    val tenantId: String,
    val type: Int,
    val updateBy: Any,
    val updateTime: Any,
    val validDays: Int,
    val useEndDate: String,
    val useStartDate: String
)
