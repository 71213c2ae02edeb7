/*
 * Runs page-level checks for the main screen: version update, login-token validity, whether the
 * face record needs modifying, and push-device binding. Each call goes through
 * baseRequestViewModel to a RetrofitClient endpoint. Version and face results reach the UI through
 * LiveData, while the login check acts directly by logging out through DataStoreUtil. The methods
 * share no state with each other and need no particular call order.
 */
package com.ralsarex.syjs.client.ui.page.main.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.huawei.hms.hmsscankit.WriterException
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.LoginStatusBeanReq
import com.ralsarex.syjs.client.bean.PushBeanReq
import com.ralsarex.syjs.client.bean.TenantIdBeanReq
import com.ralsarex.syjs.client.bean.VersionBeanReq
import com.ralsarex.syjs.client.bean.VersionResBean
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

class MainViewModel : BaseViewModel() {

    val newVersionLiveData = MutableLiveData<VersionResBean?>()
    val facePendingModifyLiveData = MutableLiveData<Boolean?>()

    /**
     * 获取新版本
     */
    fun getVersion() {
        baseRequestViewModel {
            // Platform and client version are fixed literals sent to versionUpdate.
            val versionBeanReq =  VersionBeanReq("android", "1.6.7")

            val result =
                RetrofitClient.retrofitDefault.versionUpdate(versionBeanReq)

            result.data?.let {
                // Only code 200 with status "1" or "2" publishes. Any other status, or null data,
                // leaves newVersionLiveData untouched, so observers see no change.
                if (result.code == 200 && (it.status == "1" || it.status == "2"))
                    newVersionLiveData.value = it
            }
        }
    }

    /**
     * 获取用户登陆状态
     */
    fun getUserLoginStatus() {
        try {
            baseRequestViewModel {
                // A null token is still sent when DataStoreUtil holds none.
                val result =
                    RetrofitClient.retrofitDefault.getUserLoginStatus(LoginStatusBeanReq(DataStoreUtil.tokenBean.value?.token))
                Log.e("===getUserLoginStatus","result:${result}")
                if (result.code == 200) {
                    Log.e("===getUserLoginStatus","result:${result.data}")
                    // Only the exact string "false" triggers logout; null or any other value is
                    // treated as still logged in.
                    if (result.data == "false") {
                        Log.e("===getUserLoginStatus","失效")
                        DataStoreUtil.logOut()
                    } else {
                        Log.e("===getUserLoginStatus","正常的")
                    }
                }
            }
        } catch (e: WriterException) {
            val result = e.printStackTrace()
            Log.e("===getUserLoginStatus","result:${result}")
            e.printStackTrace()
        }
    }

    fun getFacePendingModifyStatus() {

        baseRequestViewModel {
            val result = RetrofitClient.retrofitDefault
                .getFacePendingModifyStatus(TenantIdBeanReq(tenantId))
            Log.d("mars", "getFacePendingModifyStatus: code=${result.code}, needModify=${result.data?.needModify}")
            // The LiveData is only ever set to true. A false or missing needModify leaves its
            // earlier value in place.
            if (result.code == 200 && result.data?.needModify == true) {
                facePendingModifyLiveData.value = true
            }
        }
    }

    /**
     * 绑定推送设备
     */
    fun bindPush(bean: PushBeanReq){
        baseRequestViewModel {
            // The response is discarded, so a failed bind is not reported to callers.
            RetrofitClient.retrofitDefault.bindDevice(bean)
        }
    }
}
