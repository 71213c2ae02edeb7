/*
 * Holds one icon record with read-only fields, where only androidAddress and jumpUrl may be null,
 * and supports Java serialization.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

data class HomeIconBean (
    val appletAddress: String,
    val createBy: String,
    val createName: String,
    val createTime: String,
    val delFlag: Int,
    val id: Int,
    val image: String,
    val modeOfJump: Int,
    val name: String,
    val outsideAddress: String,
    val pageAddress: String,
    val status: Int,
    val tenantId: String,
    val type: Int,
    val typeValue: String,
    val updateTime: String,
    val androidAddress: String?,
    val jumpUrl: String?
) : Serializable {
    companion object {
        /**
         * A fixed value keeps earlier serialized forms readable while it stays unchanged.
         */
        private const val serialVersionUID = 3699126538206920262L
    }
}
