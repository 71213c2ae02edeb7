/*
 * Login request data; source and clientId fall back to fixed defaults when omitted.
 */
package com.ralsarex.syjs.client.bean

data class LoginForWXBeanReq(
    val code: String,
    val mobile: String,
    val openId: String,
    val source: String? = "wxApp",
    val clientId: String? = "syandroid"
)
