/*
 * Handles phone-code, registration and WeChat sign-in, plus the launch ad and token refresh. Each
 * public method starts a request on the shared retrofitDefault client and reports back through
 * this class's LiveData fields or the DataStoreUtil holders. Every successful token reply is
 * stored, and then getAccountInfo runs. If getAccountInfo succeeds, it publishes the account, sets
 * loginStatus to 1 and chains getUserIsVip. Code 405 from login means the number must register
 * first. Code 402 from wxAppAuthorize returns the openId so the screen can bind a phone through
 * loginForWX.
 */
package com.ralsarex.syjs.client.ui.page.account.viewmodel

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.domain.message.MutableResult
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BannerBean
import com.ralsarex.syjs.client.bean.LoginBeanReq
import com.ralsarex.syjs.client.bean.LoginForWXBeanReq
import com.ralsarex.syjs.client.bean.RegisterBeanReq
import com.ralsarex.syjs.client.bean.SendSMSReq
import com.ralsarex.syjs.client.extensions.screenHeight
import com.ralsarex.syjs.client.extensions.screenWidth
import com.ralsarex.syjs.client.net.RetrofitClient.retrofitDefault
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

class LoginViewModel : BaseViewModel() {

    /**
     * Starts at -1 before any send. A failed send posts a message but leaves the value at 0.
     */
    val smsStatus: MutableLiveData<Int> =
        MutableLiveData(-1)//0-发送中 1-成功
    /**
     * Carries either the server's error message or the fixed success text for an SMS send.
     */
    val msg: MutableLiveData<String> = MutableLiveData("")
    /**
     * The value 1 is posted only from getAccountInfo after account details load, not when a token
     * first arrives.
     */
    val loginStatus: MutableLiveData<Int> = MutableLiveData(-1)//1-登录成功 2-去注册
    /**
     * Posted only for a 402 reply from wxAppAuthorize, with the openId taken from that request's
     * map.
     */
    val wxLoginOpenId: MutableResult<String> = MutableResult()

    /**
     * Null means no launch ad, whether the reply was non-200, had null data or had an empty list.
     */
    val adBean: MutableLiveData<BannerBean?> =
        MutableLiveData()

    fun sendSms(phoneNumber: String) {
        baseRequestViewModel {
            // Set synchronously, so observers see the sending state before the network call
            // returns.
            smsStatus.value = 0
            val sendSMSReq = SendSMSReq(phoneNumber)
            val compatRetrofitBean = retrofitDefault.sendSmsCode(sendSMSReq)
            // Any code other than 200 counts as failure, and only the server message is shown.
            if(compatRetrofitBean.code!=200) msg.postValue(compatRetrofitBean.message)
            else {
                smsStatus.postValue(1)
                msg.postValue("短信发送成功")
            }
        }
    }

    fun login(phoneNumber: String, verificationCode: String) {
        baseRequestViewModel {
            val loginBeanReq = LoginBeanReq(code = verificationCode, mobile = phoneNumber)
            val compatRetrofitBean = retrofitDefault.loginBySmsCode(loginBeanReq)
            when(compatRetrofitBean.code) {
                200-> {
                    // Null data leaves the dialog status null.
                    DataStoreUtil.showVipDialogStatus.postValue(compatRetrofitBean.data?.first)
                    // Set at once (this block runs on the main thread), so the account request
                    // below already carries the new token.
                    DataStoreUtil.tokenBean.value = compatRetrofitBean.data
                    // Login time is also recorded by refreshTokenApi, but not by the register,
                    // WeChat or bind flows.
                    DataStoreUtil.loginTime = System.currentTimeMillis()
                    getAccountInfo()
                }
                // A 405 reply sends the screen to registration (status 2) without showing any
                // message.
                405->loginStatus.postValue(2)
                else -> msg.postValue(compatRetrofitBean.message)
            }
        }
    }

    /**
     * Non-200 replies are dropped. No message is posted and loginStatus stays unchanged.
     */
    private fun getAccountInfo() {
        baseRequest {
            val compatRetrofitBean = retrofitDefault.getLoginUserDetail()
            if(compatRetrofitBean.code==200) {
                DataStoreUtil.accountInfoBean.postValue(compatRetrofitBean.data)
                loginStatus.postValue(1)
                getUserIsVip()
            }
        }
    }

    /**
     * On 200, next() is invoked in the same block right after getAccountInfo is started. A 405
     * reply does nothing, and other codes post the server message.
     */
    fun register(phoneNumber: String, verificationCode: String, next: () -> Unit) {
        baseRequestViewModel {
            val registerBeanReq = RegisterBeanReq(mobile = phoneNumber, code = verificationCode)
            val compatRetrofitBean = retrofitDefault.register(registerBeanReq)
            when(compatRetrofitBean.code) {
                200-> {
                    DataStoreUtil.showVipDialogStatus.postValue(compatRetrofitBean.data?.first)
                    DataStoreUtil.tokenBean.value = compatRetrofitBean.data
                    getAccountInfo()
                    next()
                }
                405-> {

                }
                else -> msg.postValue(compatRetrofitBean.message)
            }
        }
    }

    /**
     * The rights detail is replaced only on a 200 reply with non-null data, so any earlier value
     * survives a failure.
     */
    fun getUserIsVip() {
        baseRequestViewModel {
            val map = mutableMapOf(
                "tenantId" to com.ralsarex.syjs.client.tenantId
            )
            val compatRetrofitBean = retrofitDefault.getUserIsVip(map)
            if(compatRetrofitBean.code==200&&compatRetrofitBean.data!=null) {
                DataStoreUtil.rserRightDetailBean.postValue(compatRetrofitBean.data)
            }
        }
    }

    fun wxAppAuthorize(map: Map<String,String>) {
        baseRequestViewModel{
            val compatRetrofitBean = retrofitDefault.wxAppAuthorize(map)
            when(compatRetrofitBean.code) {
                200->{
                    DataStoreUtil.showVipDialogStatus.postValue(compatRetrofitBean.data?.first)
                    DataStoreUtil.tokenBean.value = compatRetrofitBean.data
                    getAccountInfo()
                }
                // No token is issued here. The screen receives the openId so it can collect a
                // phone number and verification code for loginForWX. Codes other than 200 and 402
                // are ignored silently.
                402->{
                    wxLoginOpenId.postValue(map["openId"])
                }
            }
        }
    }

    fun sendSmsForBindPhone(phoneNumber: String) {
        baseRequestViewModel {
            smsStatus.value = 0
            val sendSMSReq = SendSMSReq(phoneNumber)
            val compatRetrofitBean = retrofitDefault.bindSendSmsCode(sendSMSReq)
            if(compatRetrofitBean.code!=200) msg.postValue(compatRetrofitBean.message)
            else {
                smsStatus.postValue(1)
                msg.postValue("短信发送成功")
            }
        }
    }

    /**
     * Binds the phone to the WeChat openId. On success, it follows the same token-then-account
     * path as login, and any other code posts the server message.
     */
    fun loginForWX(phoneNumber: String, verificationCode: String, openId: String) {
        baseRequestViewModel {
            val loginForWXBeanReq = LoginForWXBeanReq(code = verificationCode, mobile = phoneNumber, openId = openId)
            val compatRetrofitBean = retrofitDefault.bindMobile(loginForWXBeanReq)
            if (compatRetrofitBean.code == 200) {
                DataStoreUtil.showVipDialogStatus.postValue(compatRetrofitBean.data?.first)
                DataStoreUtil.tokenBean.value = compatRetrofitBean.data
                getAccountInfo()
            } else msg.postValue(compatRetrofitBean.message)
        }
    }

    fun selectAdvertisePoweronList() {
        baseRequestViewModel{
            val map = mutableMapOf(
                "tenantId" to com.ralsarex.syjs.client.tenantId
            )
            // The current screen size is sent as strings, alongside the tenant id.
            map["width"] = screenWidth().toString()
            map["height"] = screenHeight().toString()
            val compatRetrofitBean = retrofitDefault.selectAdvertisePoweronList(map)
            when {
                compatRetrofitBean.code == 200 -> {
                    if (compatRetrofitBean.data != null&&compatRetrofitBean.data.size!=0) {
                        // Only the first banner of a non-empty list is kept.
                        val bannerBean = compatRetrofitBean.data.getOrNull(0)
                        adBean.postValue(bannerBean)
                    } else adBean.postValue(null)
                }
                else -> adBean.postValue(null)
            }
        }
    }

    fun refreshTokenApi() {
        baseRequestViewModel {
            val refreshTokenReq = DataStoreUtil.tokenBean.value
            // Requires a stored token. With none, the !! throws NullPointerException inside the
            // request block.
            val compatRetrofitBean = retrofitDefault.refreshToken(refreshTokenReq!!)
            // Replies other than 200 are ignored, so the old token stays in DataStoreUtil.
            when (compatRetrofitBean.code) {
                200 -> {
                    DataStoreUtil.showVipDialogStatus.postValue(compatRetrofitBean.data?.first)
                    DataStoreUtil.tokenBean.postValue(compatRetrofitBean.data)
                    DataStoreUtil.loginTime = System.currentTimeMillis()
                    getAccountInfo()
                }
            }
        }
    }
}
