/*
 * Mutable serializable token result where only userId may be null; it uses the JVM-computed
 * default serialVersionUID.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

data class TokenResBean(
    var userId: String?,//用户Id
    var ngRefreshToken: String,//ngRefreshToken的值
    var ngAccessToken: String,//ngAccessToken的值
    var thirdId: String//第三方Id
) : Serializable
