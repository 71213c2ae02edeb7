/*
 * Uploads a local image as a multipart form and, on a 200 reply, writes the returned file path
 * into the request bean before submitting that bean in a second call. The upload runs inside
 * baseRequest and the submit inside baseRequestViewModel. Observers learn the outcome only through
 * status, which turns 1 after a successful submit, and message, which carries the server text of a
 * failed submit.
 */
package com.ralsarex.syjs.client.ui.page.main.core.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.AppendInfoBeanReq
import com.ralsarex.syjs.client.bean.HttpData
import com.ralsarex.syjs.client.bean.UploadFileBean
import com.ralsarex.syjs.client.net.RetrofitClient
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class AppendInfoViewModel : BaseViewModel() {
    /**
     * Starts at 0 and only bind changes it, so a 1 means both the upload and the submit returned
     * 200.
     */
    val status = MutableLiveData(0)
    val message = MutableLiveData("")

    fun uploadImg(bean: AppendInfoBeanReq, path: String?) {
        // A null path stops before any request, so neither status nor message changes.
        if (path == null) {
            Log.e("uploadHeadImage", "path:$path")
            return
        }
        baseRequest {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val file = File(path)
            val imageBody: RequestBody =
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            builder.addFormDataPart("enctype", "multipart/form-data")
            builder.addFormDataPart("file", file.name, imageBody)
            val build = builder.build()
            val respBean: HttpData<UploadFileBean> =
                RetrofitClient.uploadImgRetrofit.uploadImage(build)

            // A non-200 upload skips bind and leaves message untouched; a missing filePath still
            // proceeds, with an empty URL.
            if (respBean.code != null && respBean.code == 200) {
                bean.ownHeadUrl = respBean.data?.filePath ?: ""
                bind(bean)
            }
        }
    }

    private fun bind(bean: AppendInfoBeanReq) {
        baseRequestViewModel {
            val respBean =
                RetrofitClient.retrofitDefault.updateOrderCodeInfo(bean)

            if (respBean.code != null && respBean.code == 200) {
                status.value = 1
            } else {
                message.postValue(respBean.message)
            }
        }
    }
}
