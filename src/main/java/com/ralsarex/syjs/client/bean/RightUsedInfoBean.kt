package com.ralsarex.syjs.client.bean

/**
 * 用户权益详情已使用的 操作记录
 */
data class RightUsedInfoBean
/**
 * @param  content   使用的次数 如果使用 "亲爱的XX 我们赠送了您30次的特权服务"
 * @param  icon      图片地址
 * @param  rightName 权益名 如果使用 "亲爱的XX 使用了在线看房特权"
 */
(val content: Int, val icon: String, val rightName: String)
