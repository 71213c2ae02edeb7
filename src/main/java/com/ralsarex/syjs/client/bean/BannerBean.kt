package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * A banner or advertisement: the picture and where a tap leads (an http(s) page, or a WeChat
 * mini-program path). Either may be missing.
 */
data class BannerBean(
    val picUrl: String? = null,
    val linkUrl: String? = null
) : Serializable {
    companion object {
        /**
         * A fixed id keeps the serialized form's version the same when the class is recompiled.
         */
        private const val serialVersionUID = 1L
    }
}
