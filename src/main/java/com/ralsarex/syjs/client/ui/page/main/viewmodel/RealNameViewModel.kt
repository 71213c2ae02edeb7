/*
 * Submits real-name verification and reports the result through LiveData: status becomes 1 on a
 * 200 response, any other code posts the server's message.
 */
package com.ralsarex.syjs.client.ui.page.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.RealNameBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient

/**
 * 实名认证
 */
class RealNameViewModel : BaseViewModel() {
    /**
     * Stays 0 until a 200 response; nothing here resets it.
     */
    val status: MutableLiveData<Int> = MutableLiveData(0)
    val message: MutableLiveData<String> = MutableLiveData("")
    fun realNameAuth(bean:RealNameBeanReq) {
        baseRequest{
            val data = RetrofitClient.retrofitDefault.realNameAuth(bean)
            if(data.code != 200){
                message.postValue(data.message)
            }else{
                status.postValue(1)
            }
        }
    }
}
