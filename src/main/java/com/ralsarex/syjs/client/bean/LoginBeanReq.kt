/*
 * Immutable holder of a code and a mobile string, both declared non-null.
 */
package com.ralsarex.syjs.client.bean

data class LoginBeanReq(
    val code: String,
    val mobile: String,

    )
