/*
 * Both fields are nullable, so either rightId or userId may be left out.
 */
package com.ralsarex.syjs.client.bean

data class OtherCardInfoBeanReq(
    val rightId: Int?,
    val userId: String?
)
