package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * <p>Title:H5JumpAppBean</p>
 * <p>Description:
 * link：分享地址
 * name：跳转app地址（此地址为动作组件内的H5地址）
 * title：标题
 * des：描述
 * userName：跳转小程序原始id
 * path：跳转小程序页面
 * webpageUrl：微信分享的H5地址</p>
 *
 *
 * successUrl：支付成功H5页面
 * faildUrl：支付失败H5页面
 * payData：订单参数
 */
data class H5JumpAppBean(
    val link: String,
    val name: String,
    val title: String,
    val des: String,
    val userName: String?,
    val path: String?,
    val webpageUrl: String?,
    val pic: String?,
    val successUrl: String?,
    val faildUrl: String?,
    val payData: PayDataBean?
) : Serializable
