/*
 * Carries one Int authFlag, with equals, copy and toString generated by data class.
 */
package com.ralsarex.syjs.client.bean

data class SuxinyouItemAuthReq(
    val authFlag: Int,
)
