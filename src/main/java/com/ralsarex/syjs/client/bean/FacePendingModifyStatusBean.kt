package com.ralsarex.syjs.client.bean

/**
 * <p>Title:FacePendingModifyStatusBean</p>
 * <p>Description: needModify："true"（需修改）："false"（不需修改）</p>
 */
data class FacePendingModifyStatusBean(
    val needModify: Boolean = false
)
