/*
 * Immutable holder of three string fields (data id, tenant id and type), all declared non-null.
 */
package com.ralsarex.syjs.client.bean

data class HomeTabBeanReq(
    val dataId: String,
    val tenantId: String,
    val type: String
)
