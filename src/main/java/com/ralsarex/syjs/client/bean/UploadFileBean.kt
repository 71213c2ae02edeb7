/*
 * Immutable pair of non-null filePath and fullFilePath strings.
 */
package com.ralsarex.syjs.client.bean

data class UploadFileBean(
    val filePath: String,
    val fullFilePath: String
)
