/*
 * Pairs a required device id with appType, which defaults to "android".
 */
package com.ralsarex.syjs.client.bean

data class PushBeanReq(val appType: String = "android", val deviceId: String)
