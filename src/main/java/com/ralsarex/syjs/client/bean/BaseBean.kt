package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * 统一响应api格式
 * data 数据主体
 */
data class BaseBean<out T>(
    val code: String?,
    val returnCode: String?,
    val message: String?,
    val msg: String?,
    val data: T?,
) : Serializable
