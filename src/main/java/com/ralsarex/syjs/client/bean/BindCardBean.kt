/*
 * Models one bound card with its owner, product, dates and status; rightStatus, isCheck and
 * checked stay mutable while every other field is fixed at construction.
 */
package com.ralsarex.syjs.client.bean

import androidx.databinding.BaseObservable
import java.io.Serializable

data class BindCardBean(
    val cardNo: String,
    val endDate: String,
    val faceUrl: Any,
    val id: Int,
    val ownHeadUrl: String,
    val ownMobile: String,
    val ownUserName: String,
    val ownUserRelation: String,
    val productId: Int,
    val productName: String,
    val qrCode: String,
    val rightId: Int,
    var rightStatus: Int,
    val startDate: String,
    var isCheck: Boolean = false,
    val productType: String?,
    val isReplenishInfo: Boolean?,
    val orderCode: String?,
    val renewalFlag: Int?,
    var checked: Boolean = false,
) : BaseObservable(), Serializable {
    companion object {
        /**
         * Fixed serialization version; changing it makes previously serialized instances fail to
         * deserialize.
         */
        private const val serialVersionUID: Long = -2197
    }
}
