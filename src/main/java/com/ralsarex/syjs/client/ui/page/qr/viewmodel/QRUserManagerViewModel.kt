package com.ralsarex.syjs.client.ui.page.qr.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BindCardBean
import com.ralsarex.syjs.client.bean.DelUserBeanReq
import com.ralsarex.syjs.client.bean.DigitalTravelCardBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

/**
 * 入园人管理 viewModel: the card holders bound to the user, and unbinding one.
 */
class QRUserManagerViewModel : BaseViewModel() {
    /** Text to toast; "" means nothing to show. */
    val message = MutableLiveData("")
    /**
     * Replaced only on a 200 reply; a failed load keeps the last list.
     */
    val userList = MutableLiveData<List<BindCardBean>>()

    fun getUserList() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getAllUserBindCardInfo(
                DigitalTravelCardBeanReq(null, tenantId, DataStoreUtil.accountInfoBean.value?.id)
            )
            if (data.code == 200) {
                userList.value = data.data.orEmpty()
            } else {
                // A failure with no message sets "", which shows no toast.
                message.value = data.message.orEmpty()
            }
        }
    }

    /** Unbinds the holder of [rightId]; on success the list is loaded again. */
    fun delUser(rightId: Int) {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.userBindRightDelete(
                DelUserBeanReq(rightId, DataStoreUtil.accountInfoBean.value?.id)
            )
            if (data.code == 200) {
                message.value = "解绑成功"
                // The reload is a request of its own, sent after the success text is set.
                getUserList()
            } else {
                // The server's own text is preferred; the fixed text is used only when it sends
                // none.
                message.value = data.message ?: "解绑失败"
            }
        }
    }
}
