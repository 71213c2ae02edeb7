package com.ralsarex.syjs.client.bean

/**
 * 用户权益详情请求bean类
 * @param rightId 权益ID
 */
data class RightBeanReq(val rightId: Int) {

}
