/*
 * Wraps one non-null mobile number string in an immutable data class.
 */
package com.ralsarex.syjs.client.bean

data class SendSMSReq(
    val mobile: String
)
