/*
 * Serializable holder of a nullable token, refreshToken and first flag; the fixed serialVersionUID
 * keeps its serialized form stable.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

data class TokenBean(
    val token : String?,
    val refreshToken:String?,
    val first:Boolean?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -4750781339558970671L
    }
}
