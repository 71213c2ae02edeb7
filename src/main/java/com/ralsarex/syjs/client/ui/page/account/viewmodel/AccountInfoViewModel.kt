/*
 * Saves edits to the account profile, uploading a new head image first when needed, then copies
 * the saved values into the account bean held by DataStoreUtil. updataUserInfo chooses the route:
 * an unchanged headUrl goes straight to realupdateUserInfo, otherwise uploadHeadImage sends the
 * file and passes the returned URL on. headImagePath carries that URL into the local update, and
 * status and message report the outcome.
 */
package com.ralsarex.syjs.client.ui.page.account.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.UpdataAccountReqBean
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.utils.DataStoreUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AccountInfoViewModel : BaseViewModel() {
    /**
     * Starts at -1 and is set to 0 only after the server accepts the save.
     */
    val status = MutableLiveData(-1)

    /**
     * Receives the server's message whenever the upload or the save returns a code other than 200.
     */
    val message = MutableLiveData("")

    /**
     * Empty until an upload succeeds, and it keeps that value afterwards, so later saves also
     * write it into the stored account.
     */
    var headImagePath = ""

    fun uploadHeadImage(path: String?, bean: UpdataAccountReqBean) {
        // A null path logs and returns without sending anything, so the profile save is skipped
        // too.
        if (path == null) {
            Log.e("uploadHeadImage", "path:$path")
            return
        }
        baseRequest {

            val requestBodyBuilder = MultipartBody.Builder()
            requestBodyBuilder.setType(MultipartBody.FORM)
            val file = File(path)
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            requestBodyBuilder.addFormDataPart("enctype", "multipart/form-data")
            requestBodyBuilder.addFormDataPart("file", file.name, requestBody)
            val multipartBody = requestBodyBuilder.build()
            val result = RetrofitClient.uploadImgRetrofit.uploadImage(multipartBody)
            if (result.code == 200) {
                // A 200 reply without data sets headUrl to an empty string.
                bean.headUrl = result.data?.filePath ?: ""
                headImagePath = bean.headUrl ?: ""
                realupdateUserInfo(bean)
            } else {
                message.postValue(result.message)
            }
        }
    }

    fun updataUserInfo(bean: UpdataAccountReqBean) {
        baseRequest {
            // A changed head image is uploaded first, then the user info is saved
            if (bean.headUrl == DataStoreUtil.accountInfoBean.value?.headUrl) {
                realupdateUserInfo(bean)
            } else {
                // Here bean.headUrl is a local file path; if no account is stored, any non-null
                // path is uploaded.
                uploadHeadImage(bean.headUrl, bean)
            }
        }
    }

    private fun realupdateUserInfo(bean: UpdataAccountReqBean) {
        baseRequestViewModel {
            val result = RetrofitClient.uploadImgRetrofit.updateUserInfoById(bean)
            if (result.code == 200) {
                //更新本地保存的用户信息
                withContext(Dispatchers.Main) {
                    // apply on a null stored account leaves the value null, so nothing local
                    // changes.
                    DataStoreUtil.accountInfoBean.value = DataStoreUtil.accountInfoBean.value?.apply {
                        birth = bean.birthShow
                        // When no image was uploaded, the previously stored headUrl is kept;
                        // otherwise the uploaded URL replaces it.
                        headUrl = if (headImagePath == "") {
                            DataStoreUtil.accountInfoBean.value?.headUrl
                        } else {
                            headImagePath
                        }
                        nickName = bean.nickName
                    }
                }
                status.value = 0
            } else {
                message.postValue(result.message)
            }
        }
    }

}
