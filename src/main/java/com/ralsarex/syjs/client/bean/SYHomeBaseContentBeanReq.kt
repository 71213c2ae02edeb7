/*
 * Asks for one page of content of a given type and tenant; userId may be null.
 */
package com.ralsarex.syjs.client.bean

data class SYHomeBaseContentBeanReq(
    val contentType: Int,
    val current: Int,
    val size: Int,
    val tenantId: String,
    val userId: String?
)
