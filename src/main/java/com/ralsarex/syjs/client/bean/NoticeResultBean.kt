/*
 * Carries one item of the notification list. Every field is nullable, and only readFlag is a var,
 * so its read state can change after creation. The class is Serializable, so it can be passed as a
 * serialized object.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * 功能描述:通知列表内item实体类
 */
data class NoticeResultBean(
    val acAndroidUrl: String?,
    val acIosUrl: String?,
    val body: String?,
    val createTime: String?,
    val deviceType: String?,
    val id: Int?,
    val openType: String?,
    val pushTime: String?,
    val pushType: String?,
    var readFlag: Int?,
    val target: String?,
    val targetValue: String?,
    val title: String?,
    val type: String?,
    val url: String?,
    val userId: String?,
    val aliID: String?
) : Serializable {
    companion object {
        /**
         * Java serialization checks this fixed ID, so keep it unchanged to keep existing
         * serialized objects readable.
         */
        private const val serialVersionUID: Long = -394245367996
    }
}
