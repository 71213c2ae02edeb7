/*
 * Data class of three strings that implements Serializable, so Java serialization can write it
 * whole.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

data class VersionResBean(
    val status: String,
    val uploadUrl: String,
    val des: String
) : Serializable
