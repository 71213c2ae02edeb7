/*
 * Bundles a name, an ID card and a user ID as one immutable, non-null value.
 */
package com.ralsarex.syjs.client.bean

data class RealNameBeanReq(
    val name: String,
    val idcard: String,
    val userId : String,
)
