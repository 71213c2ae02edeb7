/*
 * Request data pairing a required rightId with a nullable userId.
 */
package com.ralsarex.syjs.client.bean

data class DelUserBeanReq(val rightId: Int, val userId: String?)
