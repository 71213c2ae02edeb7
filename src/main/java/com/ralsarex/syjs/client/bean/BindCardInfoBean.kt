/*
 * Holds one bound card's details, with mutable checked and renewal fields; it extends
 * BaseObservable for data binding and implements Serializable.
 */
package com.ralsarex.syjs.client.bean

import androidx.databinding.BaseObservable
import java.io.Serializable

/**
 *   绑卡返回的信息
 */
data class BindCardInfoBean(var code: String?,var ownHeadUrl: String?,val ownIdCard: String?,val ownMobile: String?,var ownName:String?,
var checked:Boolean=false,val ownUserName: String="",val productName:String="",var redeemCode: String?=null,var renewalMsg: String?=null
,var renewalFlag:Int=0,val rightId : Int = 0,val rightStatus : Int = 0):BaseObservable(), Serializable {
companion object {
/**
 * Kept fixed so serialized instances stay compatible while fields change.
 */
private const val serialVersionUID: Long = -110
}
}
