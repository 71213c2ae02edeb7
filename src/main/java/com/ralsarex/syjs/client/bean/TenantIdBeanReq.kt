/*
 * Wraps one non-null tenantId string in an immutable data class.
 */
package com.ralsarex.syjs.client.bean

data class TenantIdBeanReq  (
    val tenantId : String
)
