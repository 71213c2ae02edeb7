/*
 * Backs the card activation and redemption screens. Each public method launches one request
 * through a base-class wrapper, checks for response code 200, and publishes the outcome into
 * LiveData fields or callbacks. A binding can start at uploadImg, which uploads a head photo,
 * writes its path into the bean and then calls bind. bind and bindExpired pick the redeem-exchange
 * or bind-card endpoint by the type field, so type and redeemCode must be set before they run. A
 * successful binding stores the server data in statusData and sets status to 1, while server
 * errors go to message.
 */
package com.ralsarex.syjs.client.ui.page.main.core.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BindCardInfoBean
import com.ralsarex.syjs.client.bean.CardForActivationBean
import com.ralsarex.syjs.client.bean.CardForActivationBeanReq
import com.ralsarex.syjs.client.bean.OrderAddResultBean
import com.ralsarex.syjs.client.bean.RedeemCheckBean
import com.ralsarex.syjs.client.bean.RedeemExchangeBeanReq
import com.ralsarex.syjs.client.bean.YearCardFCodeBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class CardForActivationViewModel : BaseViewModel() {
    /**
     * Compared with "1" by bind and bindExpired; any other value, null included, sends the bean to
     * the bind-card endpoint.
     */
    var type: String? = null
    /**
     * Copied into the redeem-exchange request only when type is "1", and is not checked for null
     * here.
     */
    var redeemCode: String? = null
    /**
     * Three-state result of checkUserIdCard: -1 means no answer yet, 0 means the server returned
     * false, 1 means any other data.
     */
    val idCardRight = MutableLiveData(-1)
    val cardList = MutableLiveData<List<CardForActivationBean>>()
    fun checkUserIdCard(ownIdCard: String, ownName: String) {
        baseRequestViewModel {
            val users: MutableMap<String, String> = mutableMapOf<String, String>(
                Pair("ownIdCard", ownIdCard),
                Pair("ownName", ownName)
            )
            val result = RetrofitClient.retrofitDefault.checkUserWhite(users)
            Log.d("mars", "checkUserIdCard: $result")
            result.let {
                if (it.code == 200) {
                    Log.d("mars", "checkUserIdCard222: ${result.data}")
                    // Only an explicit false gives 0; true and null data both post 1, e.g. data =
                    // null sets idCardRight to 1.
                    if (result.data == false) {
                        idCardRight.postValue(0)
                    } else {
                        idCardRight.postValue(1)
                    }

                } else {
                    // A non-200 reply without a message leaves both idCardRight and message
                    // unchanged.
                    it.message?.let {
                        message.value = it
                    }
                }
            }
        }
    }

    fun getActivationList() {
        baseRequestViewModel {
            // Asks only for the first page of up to 100 records, so records past the hundredth are
            // never loaded.
            val bean = CardForActivationBeanReq(
                current = 1,
                size = 100,
                tenantId = tenantId
            )
            val result = RetrofitClient.retrofitDefault.listPage(bean)
            result.let {
                if (it.code == 200) {
                    // Non-200 replies are ignored and keep the previous list; null data or null
                    // records set the list to null.
                    cardList.value = it.data?.records

                }
            }
        }
    }


    /**
     * Data of the last successful bind, bindExpired or niankajihuo call, assigned just before
     * status becomes 1, so status observers can read it.
     */
    var statusData: OrderAddResultBean? = null
    /**
     * Starts at 0 and becomes 1 after a binding call succeeds; nothing here resets it.
     */
    val status = MutableLiveData(0)
    val message = MutableLiveData("")
    fun uploadImg(
        bean: BindCardInfoBean,
        path: String?
    ) {
        // A null path only logs and returns, so no upload happens and bind is never reached.
        if (path == null) {
            Log.e("uploadHeadImage", "path:$path")
            return
        }
        baseRequest {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val file = File(path)
            val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            //            文件的名字

            builder.addFormDataPart("enctype", "multipart/form-data")
            val fileName = file.name
            builder.addFormDataPart(
                "file",
                fileName,
                body
            )
            val requestBody = builder.build()
            //调用上传的接口
            val result = RetrofitClient.uploadImgRetrofit.uploadImage(requestBody)
            result.let {
                if (it.code == 200) {
                    // A missing filePath gives an empty ownHeadUrl, yet bind still runs; a non-200
                    // upload stops here without touching status or message.
                    bean.ownHeadUrl = result.data?.filePath ?: ""
                    bind(bean)
                }
            }

        }

    }

    fun bind(bean: BindCardInfoBean) {
        baseRequestViewModel {
            val result = if (type == "1") {
                val redeemExchangeBean = RedeemExchangeBeanReq(
                    appId = "PT000001",// string可选渠道编码
                    channel = "syandroid",// string必填终端设备号
                    ownHeadUrl = bean.ownHeadUrl,// string 头像
                    ownIdCard = bean.ownIdCard,// string必填身份证
                    ownMobile = bean.ownMobile,// string必填手机号
                    ownName = bean.ownName,// string必填兑换人姓名
                    parentChannel = "syly",// string必填兑换人类型
                    redeemCode = redeemCode,
                    tenantId = tenantId
                )
                // renewalFlag is set only for rightStatus 1 or 7; any other status keeps the
                // request's default value.
                if (bean.rightStatus == 1) { //年卡换新
                    redeemExchangeBean.renewalFlag = 1
                } else if (bean.rightStatus == 7) { //年卡激活
                    redeemExchangeBean.renewalFlag = 0

                }
                redeemExchangeBean.rightId = bean.rightId
                RetrofitClient.retrofitDefault.redeemExchange(redeemExchangeBean)
            } else {
                RetrofitClient.retrofitDefault.bindcard(
                    bean
                )
            }
            result.let {
                if (it.code == 200) {
                    statusData = it.data
                    status.value = 1
                } else {
                    it.message?.let {
                        message.value = it
                    }
                }
            }
        }

    }

    /**
     * Same flow as bind, except that the redeemer name comes from bean.ownUserName instead of
     * bean.ownName.
     */
    fun bindExpired(bean: BindCardInfoBean) {
        baseRequestViewModel {
            val result = if (type == "1") {
                val redeemExchangeBean = RedeemExchangeBeanReq(
                    appId = "PT000001",// string可选渠道编码
                    channel = "syandroid",// string必填终端设备号
                    ownHeadUrl = bean.ownHeadUrl,// string 头像
                    ownIdCard = bean.ownIdCard,// string必填身份证
                    ownMobile = bean.ownMobile,// string必填手机号
                    ownName = bean.ownUserName,// string必填兑换人姓名
                    parentChannel = "syly",// string必填兑换人类型
                    redeemCode = redeemCode,
                    tenantId = tenantId
                )
                if (bean.rightStatus == 1) { //年卡换新
                    redeemExchangeBean.renewalFlag = 1
                } else if (bean.rightStatus == 7) { //年卡激活
                    redeemExchangeBean.renewalFlag = 0

                }
                redeemExchangeBean.rightId = bean.rightId
                RetrofitClient.retrofitDefault.redeemExchange(redeemExchangeBean)
            } else {
                RetrofitClient.retrofitDefault.bindcard(
                    bean
                )
            }
            result.let {
                if (it.code == 200) {
                    statusData = it.data
                    status.value = 1
                } else {
                    it.message?.let {
                        message.value = it
                    }
                }
            }
        }

    }

    /**
     * Always uses the bind-card endpoint, whatever type and redeemCode hold.
     */
    fun niankajihuo(bean: BindCardInfoBean) {
        baseRequestViewModel {

            val result = RetrofitClient.retrofitDefault.bindcard(
                bean
            )
            result.let {
                if (it.code == 200) {
                    statusData = it.data
                    status.value = 1
                } else {
                    it.message?.let {
                        message.value = it
                    }
                }
            }
        }

    }

    fun duihuan(
        code: String,
        block: (res: RedeemCheckBean) -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        baseRequestViewModel {
            val result =
                RetrofitClient.retrofitDefault.redeemCheck(
                    YearCardFCodeBeanReq(code, tenantId)
                )
            // block runs only for code 200 with non-null data, and onFailure only for a non-200
            // reply with a message; a 200 with null data, or an error without a message, calls
            // neither.
            result.let {
                if (it.code == 200) {
                    result.data?.let { checkRes ->
                        block(checkRes)
                    }
                } else {
                    it.message?.let {
                        onFailure(it)
                    }
                }
            }
        }

    }

    val renewalRightList =
        MutableLiveData<ArrayList<BindCardInfoBean>>()
    fun selectRenewalRight() {
        baseRequestViewModel {
            val params = mutableMapOf(
                Pair("type", "3"),
                Pair("tenantId", tenantId)
            )
            val result =
                RetrofitClient.retrofitDefault
                    .selectRenewalRight(params)
            result.let { json ->
                if (json.code == 200) {
                    // Only a 200 reply posts; any other reply leaves the previous list in place.
                    renewalRightList.postValue(
                        json.data
                    )
                }
            }
        }
    }
}
