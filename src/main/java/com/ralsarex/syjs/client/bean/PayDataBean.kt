/*
 * Holds seven nullable string payment fields; implementing Serializable lets instances go through
 * Java serialization.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

data class PayDataBean(
    val nonceStr: String?,
    val timeStamp: String?,
    val backage: String?,
    val prepayId: String?,
    val wxPartnerId: String?,
    val sign: String?,
    val wxAppId: String?
) : Serializable
