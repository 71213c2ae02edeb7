/*
 * Loads paged push messages for the message center, exposing the server's unread flag as LiveData
 * and passing the page's records to a caller callback; also marks read or deletes one message by
 * id.
 */
package com.ralsarex.syjs.client.ui.page.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.NoticeCenterBeanReq
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.net.RetrofitClient

/**
 * 消息中心viewmodel
 */
class NoticeCenterViewModel : BaseViewModel() {
    /**
     * Starts false and changes only after a successful page load, so a failed request leaves the
     * last value.
     */
    val unReadFlag: MutableLiveData<Boolean> = MutableLiveData(false)
    fun getNoticeList(bean: NoticeCenterBeanReq, block: (List<NoticeResultBean>) ->Unit) {
        baseRequest {
            val data = RetrofitClient.retrofitDefault.getPushMessagePage(bean)
            // The callback runs only for code 200 with pageData present; otherwise the caller gets
            // no call at all.
            if (data.code == 200 && data.data?.pageData != null) {
                unReadFlag.postValue(data.data?.unReadFlag)
                block.invoke(data.data?.pageData?.records!!)

            }
        }
    }

    fun setReaded(id: Int) {
        baseRequest {
            // The message id is sent as a single-entry map.
            val map = mutableMapOf(
                "id" to id
            )
            val code = RetrofitClient.retrofitDefault.readMessage(map).code
            if(code == 200){

            }
        }
    }

    fun delMessage(id: Int) {
        baseRequest {
            val map = mutableMapOf(
                "id" to id
            )
            val code = RetrofitClient.retrofitDefault.delMessage(map).code
            if(code == 200){

            }
        }
    }
}
