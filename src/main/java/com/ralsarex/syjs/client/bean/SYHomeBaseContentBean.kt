/*
 * Holds one content record with its title, text, picture and link URLs, date range and publish and
 * delete flags, and can travel whole through Java serialization.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * Fields typed Any accept only non-null values, and serializing an instance fails if any of them
 * holds a non-serializable object; equals and hashCode compare all thirty fields.
 */
data class SYHomeBaseContentBean(
    val auditBy: Any,
    val auditReason: Any,
    val auditStatus: Any,
    val bookFlag: Any,
    val channel: Any,
    val commodityId: Any,
    val commodityInfoDto: Any,
    val contentType: String,
    val createBy: String,
    val createTime: String,
    val delFlag: Int,
    val description: String,
    val endDate: String,
    val id: Int,
    val linkUrl: String,
    val picUrl: String,
    val publishLocation: Any,
    val publishStatus: Int,
    val relativeId: Any,
    val relativeName: Any,
    val resId: Any,
    val resName: Any,
    val richText: String,
    val showType: Any,
    val sortOrder: Any,
    val startDate: String,
    val subTitle: Any,
    val tenantId: String,
    val title: String,
    val updateTime: String
):Serializable{
    companion object {
        /**
         * A fixed version ID keeps already serialized records readable after recompiling, as long
         * as the fields stay compatible.
         */
        private const val serialVersionUID: Long = 23072358053240035L
    }
}
