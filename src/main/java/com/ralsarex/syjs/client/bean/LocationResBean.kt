/*
 * Immutable holder of one location record's creator, creation time, image, introduction, numeric
 * status and tenant fields, all declared non-null.
 */
package com.ralsarex.syjs.client.bean

data class LocationResBean(
    val createBy: String,
    val createName: String,
    val createTime: String,
    val delFlag: Int,
    val id: Int,
    val imgUrl: String,
    val introduction: String,
    val location: Int,
    val status: Int,
    val tenantId: String
)
