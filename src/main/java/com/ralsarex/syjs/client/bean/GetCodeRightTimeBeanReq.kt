package com.ralsarex.syjs.client.bean

/**
 * <p>Title:GetCodeRightTimeBeanReq</p>
 */
data class GetCodeRightTimeBeanReq(
    val orderCode: String?
)
