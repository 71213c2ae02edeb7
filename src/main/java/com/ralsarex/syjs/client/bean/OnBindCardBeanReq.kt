package com.ralsarex.syjs.client.bean

/**
 *银行卡绑定实体
 *
 * @property idCard 证件号
 * @property ownUserName 用户名称
 * @property tenantId 租户ID
 * @property code 动态口令
 * @property mobile 手机号
 */
data class OnBindCardBeanReq(
    val idCard: String,
    val ownUserName: String,
    val tenantId: String,
    val code: String,
    val mobile: String
)
