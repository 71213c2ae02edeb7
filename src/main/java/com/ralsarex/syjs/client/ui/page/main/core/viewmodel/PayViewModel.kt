/*
 * Loads the payment methods for an order into payTypeList and submits a payment; the first reports
 * through observable state, the second through callbacks.
 */
package com.ralsarex.syjs.client.ui.page.main.core.viewmodel

import com.kunminx.architecture.domain.message.MutableResult
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.HttpData
import com.ralsarex.syjs.client.bean.PayBeanReq
import com.ralsarex.syjs.client.bean.PayResultBean
import com.ralsarex.syjs.client.bean.PayTypeBean
import com.ralsarex.syjs.client.bean.PayTypesWarpBean
import com.ralsarex.syjs.client.net.RetrofitClient

class PayViewModel : BaseViewModel() {
    val payTypeList = MutableResult<Array<PayTypeBean>>()

    /**
     * 获取支付方式
     */
    fun getOrderPayTypes(payId: String) {
        baseRequestViewModel {
            val respBean: HttpData<PayTypesWarpBean> =
                RetrofitClient.retrofitDefault.getOrderPayTypes(mutableMapOf("orderId" to payId))
            // Posts only when the code is 200 and payTypes is non-null; any other reply leaves
            // payTypeList holding its last value.
            if (respBean.code != null && respBean.code == 200 && respBean.data?.payTypes != null)
            {
                payTypeList.postValue(respBean.data.payTypes)
            }
        }
    }

    //支付
    fun pay(bean: PayBeanReq, block: (PayResultBean?) -> Unit, field: (String) -> Unit) {
        baseRequestViewModel {
            val respBean: HttpData<PayResultBean> =
                RetrofitClient.retrofitDefault.orderPay(bean)

            // block gets data as it is, which may be null even on a 200; a non-200 reply without a
            // message calls neither callback.
            if (respBean.code != null && respBean.code == 200) {
                block(respBean.data)
            } else {
                respBean.message?.let {
                    field(it)
                }
            }
        }
    }
}
