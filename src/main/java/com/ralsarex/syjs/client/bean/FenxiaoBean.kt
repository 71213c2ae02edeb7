package com.ralsarex.syjs.client.bean

/**
 * <p>Title:FenxiaoBean</p>
 */
data class FenxiaoBean(
    /**
     * 是否签署
     */
    val isSign: Int,
    /**
     * 是否分销商
     */
    val isPartner: Int
)
