/*
 * Pairs a mobile number with a code as one immutable value.
 */
package com.ralsarex.syjs.client.bean

data class RegisterBeanReq(
    val mobile: String,
    val code : String ,
)
