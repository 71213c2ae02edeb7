/*
 * Holds registration fields as non-null strings, all var so they can change after construction.
 */
package com.ralsarex.syjs.client.bean

data class RegisterReqBean(
    var code: String,
    var deviceId: String,
    var inviterUserId: String,
    var loginName: String,
    var mobile: String,
    var password: String,
    var registerType: String,
    var thirdId: String
)
