/*
 * Immutable record of a card with its owner, face image and status.
 */
package com.ralsarex.syjs.client.bean

/**
 * ownUserRelation is typed Any, so its runtime type must be checked before use.
 */
data class OtherCardBean(
    val cardNo: String,
    val cardStatus: Int,
    val cardType: Int,
    val createTime: String,
    val faceId: Int,
    val faceUrl: String,
    val id: Int,
    val ownUserName: String,
    val ownUserRelation: Any,
    val rightId: Int,
    val tenantId: String,
    val userId: String,
    val userName: String
)
