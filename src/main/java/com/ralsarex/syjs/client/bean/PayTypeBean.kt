/*
 * Immutable payment option pairing a type code, display name and icon.
 */
package com.ralsarex.syjs.client.bean

data class PayTypeBean(val payType: String, val payTypeName: String, val icon: String)
