/*
 * Sends card-binding and SMS-code requests through RetrofitClient.retrofitDefault and reports the
 * outcome either to caller callbacks (onBindCard) or to LiveData fields a view observes. A non-200
 * code sends the server message to fail or msg. Success calls block or sets smsStatus or status to
 * 1.
 */
package com.ralsarex.syjs.client.ui.page.qr.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BindRealCardBean
import com.ralsarex.syjs.client.bean.OnBindCardBeanReq
import com.ralsarex.syjs.client.bean.SendSMSReq
import com.ralsarex.syjs.client.net.RetrofitClient

class AddUserViewModel : BaseViewModel() {

    /**
     * Starts at -1 for no result; only bindRealCard changes it, to 1 on success.
     */
    val status = MutableLiveData<Int>(-1)
    val msg = MutableLiveData<String>("")
    /**
     * sendSms sets 0 when a request starts and 1 on success, so a failed send leaves it at 0.
     */
    val smsStatus = MutableLiveData<Int>(-1)

    fun onBindCard(bean: OnBindCardBeanReq, block: () -> Unit, fail: (String) -> Unit) {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.onBindCard(bean)
            if (data.code != 200) {
                // A failure with a null message calls neither callback.
                data.message?.let { fail(it) }
            } else {
                block()
            }
        }
    }

    fun sendSms(phoneNumber: String) {
        baseRequestViewModel {
            smsStatus.value = 0
            val req = SendSMSReq(phoneNumber)
            val data = RetrofitClient.retrofitDefault.sendBindCardSmsCode(req)
            if (data.code != 200) {
                msg.postValue(data.message)
            } else {
                smsStatus.postValue(1)
                // A fixed success text goes to msg instead of the server's message.
                msg.postValue("短信发送成功")
            }
        }
    }

    fun bindRealCard(cardNo: String, entityCardNo: String) {
        baseRequest {
            val bean = BindRealCardBean(cardNo, entityCardNo, "")
            val data = RetrofitClient.retrofitDefault.onBindRealCard(bean)
            if (data.code != 200) {
                msg.postValue(data.message)
            } else {
                status.postValue(1)
            }
        }
    }
}
