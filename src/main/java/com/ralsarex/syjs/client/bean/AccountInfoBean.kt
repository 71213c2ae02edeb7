/*
 * Holds a user's account profile as a serializable data class.
 */
package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * Only idCard is non-nullable, so every instance must be built with one.
 */
data class AccountInfoBean(var birth: String?,
                           var headUrl: String?,
                           var id: String?,
                           var idCard: String,
                           var loginName: String?,
                           var mobile: String?,
                           var nickName: String?,
                           var realFlag: Int?,
                           var realName: String?) : Serializable {
    companion object {
        /**
         * The fixed ID lets Java serialization treat compatible edits to this class as the same
         * version.
         */
        private const val serialVersionUID = 4522796437221300329L
    }
}
