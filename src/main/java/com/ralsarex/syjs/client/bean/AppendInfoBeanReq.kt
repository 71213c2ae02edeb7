package com.ralsarex.syjs.client.bean

/**
 * Only orderCode may be null; the owner's photo, ID number, mobile and name must all be given.
 */
data class AppendInfoBeanReq(
    //订单号
    val orderCode: String?,
    //头像
    var ownHeadUrl: String,
    //身份证号
    val ownIdCard: String,
    //手机号
    val ownMobile: String,
    //姓名
    val ownName: String
)
