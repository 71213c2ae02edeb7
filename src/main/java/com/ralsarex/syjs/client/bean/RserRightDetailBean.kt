package com.ralsarex.syjs.client.bean

import java.io.Serializable

/**
 * @item  vipUser    是否是VIP会员
 * @Param endDate    结束日期
 */
data class RserRightDetailBean(val endDate: String? = "", val vipUser: Int//1 vip , 2 未办vip
                          , val yearUser: Int//1 yearVIP , 2 非年费Vip ,3老年费
                          , val renewalFlag: Int//=1 vip生效中 2 过期，token未失效，
) : Serializable {

    companion object {

        /**
         * Fixed serialVersionUID keeps serialized RserRightDetailBean instances compatible across
         * builds as long as field changes stay compatible.
         */
        private const val serialVersionUID = -95L
    }
}
