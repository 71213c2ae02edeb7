/*
 * Immutable request holding current, size and tenantId, all non-null and required.
 */
package com.ralsarex.syjs.client.bean

data class CardForActivationBeanReq(
    val current: Int,
    val size: Int,
    val tenantId: String
)
