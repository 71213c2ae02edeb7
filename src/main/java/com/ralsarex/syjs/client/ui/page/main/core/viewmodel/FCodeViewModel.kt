/*
 * Sends an entered code to the server along with the signed-in account's mobile and id and the
 * tenantId. It reports the result through callbacks rather than observable state: succ on a 200
 * code, and field with the server message otherwise.
 */
package com.ralsarex.syjs.client.ui.page.main.core.viewmodel

import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BindCouponBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

class FCodeViewModel : BaseViewModel() {
    fun getCardInfoList(fCode: String, succ: () -> Unit, field: (String) -> Unit) {
        baseRequestViewModel {
            val respBean =
                RetrofitClient.retrofitDefault.bindCodesToUser(
                    BindCouponBeanReq(
                        fCode,
                        DataStoreUtil.accountInfoBean.value?.mobile,
                        DataStoreUtil.accountInfoBean.value?.id, tenantId
                    )
                )

            if (respBean.code != null && respBean.code == 200) {
                succ()
            } else {
                // A failed reply with a null message calls neither callback.
                respBean.message?.let {
                    field(it)
                }
            }

        }
    }
}
