/*
 * Plain class, not data, so equality is by identity; only headUrl and birthShow can be reassigned.
 */
package com.ralsarex.syjs.client.bean

class UpdataAccountReqBean (
    val birth: String?,
    var headUrl : String?,
    val id: String?,
    val nickName: String?,
    var   birthShow : String?
)
