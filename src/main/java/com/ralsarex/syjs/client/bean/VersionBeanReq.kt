/*
 * Immutable pair of non-null app and version strings sent together.
 */
package com.ralsarex.syjs.client.bean

data class VersionBeanReq(
    val app: String,
    val version: String
)
