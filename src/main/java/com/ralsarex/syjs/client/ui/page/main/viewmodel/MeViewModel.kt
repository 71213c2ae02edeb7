/*
 * A view model for a "me" screen that sends network requests through the shared Retrofit client
 * and publishes successful replies to observers. Each public method passes its request block to
 * baseRequest or baseRequestViewModel from BaseViewModel. A result is kept only when the reply
 * code is 200, and some methods also require non-null data. Account details go to the shared
 * DataStoreUtil.accountInfoBean rather than to a field here. getCardInfoSummary reads that same
 * value, so it only sends a user id once getAccountInfo's result has arrived. The other methods
 * either fill one LiveData field each or report back through callbacks.
 */
package com.ralsarex.syjs.client.ui.page.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.CardDetailsBeanReq
import com.ralsarex.syjs.client.bean.CardInfoSummaryBean
import com.ralsarex.syjs.client.bean.CardListBeanReq
import com.ralsarex.syjs.client.bean.OrderAddBean
import com.ralsarex.syjs.client.bean.OrderAddResultBean
import com.ralsarex.syjs.client.bean.Product
import com.ralsarex.syjs.client.bean.RserRightDetailBean
import com.ralsarex.syjs.client.bean.TenantIdBeanReq
import com.ralsarex.syjs.client.bean.VIPCommunityInfoBean
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.tenantId

class MeViewModel : BaseViewModel() {
    /**
     * Each field is written only by the method that fetches its type. A failed request leaves the
     * previous value in place for observers.
     */
    val rserRightDetailBean = MutableLiveData<RserRightDetailBean>()
    val cardInfoSummaryBean = MutableLiveData<CardInfoSummaryBean>()
    val orderAddResultBean = MutableLiveData<OrderAddResultBean>()
    val vipCommunityInfoBean = MutableLiveData<VIPCommunityInfoBean>()
    fun getAccountInfo() {
        baseRequest(
            {
                val result = RetrofitClient.retrofitDefault.getLoginUserDetail()
                if (result.code == 200) {
                    // This is posted to the shared store rather than kept in this view model, so
                    // any screen reading DataStoreUtil.accountInfoBean sees it. postValue may be
                    // called from any thread.
                    DataStoreUtil.accountInfoBean.postValue(result.data)
                }
            }
        )
    }

    fun getUserIsVip() {
        baseRequestViewModel(
            {
                var map = mutableMapOf<String, String>()
                map["tenantId"] = tenantId
                val todoData = RetrofitClient.retrofitDefault.getUserIsVip(map)
                // The reply needs both a 200 code and non-null data, so an empty payload never
                // overwrites an earlier value.
                if (todoData.code == 200 && todoData.data != null) {
                    rserRightDetailBean.value = todoData.data
                }
            }
        )
    }

    fun getCardInfoSummary() {
        baseRequestViewModel(
            {
                val accountInfoBean = DataStoreUtil.accountInfoBean.value
                // If account info has not loaded yet, the id sent is null. The third argument is
                // always 0.
                var req = CardListBeanReq(tenantId, accountInfoBean?.id,0)

                val result = RetrofitClient.retrofitDefault.selectCardInfoSummary(req)
                if (result.code == 200 && result.data != null) {
                    cardInfoSummaryBean.value = result.data
                }
            }
        )
    }

    fun byVIP() {
        baseRequestViewModel(
            {
                // Every call builds the same order from fixed values, and only tenantId varies.
                var products = Product(3375, 860, 1)
                var bean = OrderAddBean("PT000001", "sy", null, "syly", products, tenantId)

                val todoData = RetrofitClient.retrofitDefault.orderAdd(bean)
                // Data is not null-checked here, so a 200 reply without data sets the field to
                // null.
                if (todoData.code == 200) {
                    orderAddResultBean.value = todoData.data
                }
            }
        )
    }

    fun getvipCommunityInfo(){
        baseRequestViewModel(
            {

                // The request carries a one-element list holding the fixed id 860.
                var list=ArrayList<Int>()
                list.add(860)
                var bean = CardDetailsBeanReq(list)

                val todoData = RetrofitClient.retrofitDefault.getvipCommunityInfo(bean)
                if (todoData.code == 200) {
                    vipCommunityInfoBean.value = todoData.data
                }
            }
        )
    }


    /**
     * Ends in exactly one callback only when both lookups answer 200: onSigned if the protocol is
     * signed, otherwise onPartner for a partner and onNotPartner for anything else. A non-200 reply from
     * either call invokes none of them.
     */
    fun checkReSignSaleProtocol(onSigned: (() -> Unit), onPartner: (() -> Unit),onNotPartner: (() -> Unit)) {
        baseRequest(
            {

                val result = RetrofitClient.retrofitDefault.checkReSignSaleProtocol(TenantIdBeanReq(tenantId))

                if (result.code == 200) {
                    val data = result.data
                    // A null payload counts as unsigned and falls through to the partner lookup.
                    if(data?.isSign==1){
                        onSigned()
                        // This return leaves only the lambda, so the partner request is skipped
                        // once onSigned has run.
                        return@baseRequest
                    }
                    else{//判断是否为个人经营
                        val partnerResult = RetrofitClient.retrofitDefault.checkPersonPartner(TenantIdBeanReq(tenantId))
                        if (partnerResult.code == 200) {
                            val partner = partnerResult.data
                            // A missing partner payload is handled the same as isPartner not being
                            // 1.
                            if (partner != null) {
                                if (partner?.isPartner == 1) {
                                    onPartner?.invoke()
                                } else {
                                    onNotPartner?.invoke()
                                }
                            } else {
                                onNotPartner?.invoke()
                            }
                        }
                    }


                }
            }
        )
    }

}
