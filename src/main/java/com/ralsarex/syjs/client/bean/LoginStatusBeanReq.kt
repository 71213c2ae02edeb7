/*
 * Carries one nullable token, so an instance can be built without a token.
 */
package com.ralsarex.syjs.client.bean

data class LoginStatusBeanReq(
    val token: String?
)
