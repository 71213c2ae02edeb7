/*
 * Holds settings-page state and runs three network calls through baseRequestViewModel, each
 * publishing its result into a LiveData or MutableResult that the page observes: logout sets
 * status, the version check fills newVersionLiveData, and the unbind call with source wxApp posts
 * a toast message.
 */
package com.ralsarex.syjs.client.ui.page.me.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.serialize.serialize.serialLiveData
import com.kunminx.architecture.domain.message.MutableResult
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.VersionBeanReq
import com.ralsarex.syjs.client.bean.VersionResBean
import com.ralsarex.syjs.client.net.RetrofitClient

class SettingViewModel : BaseViewModel() {
    /**
     * Backed by the serialize library's serialLiveData, so the value is stored under the key
     * switch_recommend and starts as true when nothing is stored.
     */
    val switch_recommend: MutableLiveData<Boolean> by serialLiveData(true, "switch_recommend")

    //状态  1退出成功
    val status: MutableLiveData<Int> = MutableLiveData(-1)

    val toast: MutableResult<String> = MutableResult()

    //退出登陆
    fun loginout() {

        baseRequestViewModel {
            val body = RetrofitClient.retrofitDefault.loginOut()
            if (body.code == 200) {
                status.value = 1
            }
        }
    }

    //获取新版本
    val newVersionLiveData: MutableLiveData<VersionResBean> = MutableLiveData<VersionResBean>()

    fun getVersion() {
        baseRequestViewModel {
            val params: VersionBeanReq = VersionBeanReq("android", "1.6.7")
            val data = RetrofitClient.retrofitDefault.versionUpdate(params)
            // Only a code 200 reply with non-null data reaches newVersionLiveData; any other reply
            // leaves its last value in place.
            if (data.code == 200 && data.data != null) {
                if (data.data?.status == "0" || data.data?.status == "1" || data.data?.status == "2") {
                    newVersionLiveData.value = data.data
                } else {
                    newVersionLiveData.value = data.data
                }
            }
        }
    }

    fun getunBindWX() {
        baseRequestViewModel {
            val params = mutableMapOf<String, String>("source" to "wxApp")
            val data = RetrofitClient.retrofitDefault.deleteAppAuthorize(params)
            if (data.code == 200) {
                toast.postValue("解除微信绑定成功")
            } else {
                toast.postValue(data.message)
            }
        }
    }
}
