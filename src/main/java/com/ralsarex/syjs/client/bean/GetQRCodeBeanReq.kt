package com.ralsarex.syjs.client.bean

import com.ralsarex.syjs.client.getTenantId

/**
 * <p>Title:GetQRCodeBeanReq</p>
 */
data class GetQRCodeBeanReq(
    val qrCodeId: String?,
    val tenantId: String = getTenantId()
)
