/*
 * Loads the signed-in user's cards, tickets, a QR code record and coupons over Retrofit, and
 * publishes the results for observers. Each request runs inside baseRequestViewModel. Every
 * request except the QR lookup also sends tenantId and the account id read from
 * DataStoreUtil.accountInfoBean. A result is written only when the response code is 200, so any
 * other code leaves the earlier value in place.
 */
package com.ralsarex.syjs.client.ui.page.me.viewmodel

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.domain.message.MutableResult
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.CardInfoQRCodeBean
import com.ralsarex.syjs.client.bean.CardListBean
import com.ralsarex.syjs.client.bean.CardListBeanReq
import com.ralsarex.syjs.client.bean.CouponBeanReq
import com.ralsarex.syjs.client.bean.CouponDetailBeanReq
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.bean.CouponInfoDetailBean
import com.ralsarex.syjs.client.bean.GetQRCodeBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

/**
 * 数字旅游卡 viewModel
 */
class CardListViewModel : BaseViewModel() {

    /**
     * Filled by requestDigitalTravelCardList from selectCardInfoByUserId.
     */
    val cardListBeanList = MutableResult<List<CardListBean>>()
    /**
     * Filled by requestCultureTravelCardList from selectTicketInfoByUserId.
     */
    val cardShopList = MutableResult<List<CardListBean>>()
    val cardInfoQRCodeBean = MutableResult<CardInfoQRCodeBean>()
    var detailList = MutableLiveData<List<CouponInfoDetailBean>>()
    val couponList = MutableLiveData<List<CouponInfoBean>>()

    fun requestDigitalTravelCardList() {
        baseRequestViewModel {
            val req = CardListBeanReq(
                tenantId, DataStoreUtil.accountInfoBean.value?.id, null
            )
            val responseBaseData = RetrofitClient.uploadImgRetrofit.selectCardInfoByUserId(req)
            if (responseBaseData.code == 200) {
                cardListBeanList.value = responseBaseData.data
            }
        }
    }

    fun requestCultureTravelCardList() {
        baseRequestViewModel {
            // Uses the same request type as the card list, but sets the third argument to 1
            // instead of null.
            val req = CardListBeanReq(
                tenantId, DataStoreUtil.accountInfoBean.value?.id, 1
            )
            val responseBaseData = RetrofitClient.uploadImgRetrofit.selectTicketInfoByUserId(req)
            if (responseBaseData.code == 200) {
                cardShopList.value = responseBaseData.data
            }
        }
    }

    fun loadQrCodeInActivity(qrID: String) {
        baseRequestViewModel {
            val req = GetQRCodeBeanReq(
                qrCodeId = qrID
            )
            val responseBaseData = RetrofitClient.retrofitDefault.loadQrCode(req)
            if (responseBaseData.code == 200) {
                // Only the first entry of the returned list is published. A null list or a null
                // first entry leaves cardInfoQRCodeBean unchanged.
                if (responseBaseData.data != null && responseBaseData.data!![0] != null) {
                    cardInfoQRCodeBean.value = responseBaseData.data!![0]
                }
            }
        }
    }

    /**
     * The result goes to the caller's block rather than to a holder. The block runs only for code
     * 200 with non-null data, so on any other outcome it is never called.
     */
    fun getCouponDetail(id: Int, block: ((List<CouponInfoDetailBean>) -> Unit)) {
        baseRequestViewModel {
            val req = CouponDetailBeanReq(
                couponId = id, tenantId = tenantId, userId = DataStoreUtil.accountInfoBean.value?.id
            )
            val responseBaseData = RetrofitClient.retrofitDefault.commodityListByCouponId(req)
            if (responseBaseData.code == 200) {
                responseBaseData.data?.let {
                    block.invoke(it)
                }
            }
        }
    }

    fun getCouponInfosByUserId() {
        baseRequestViewModel {
            val req = CouponBeanReq(
                null,
                0,
                tenantId,
                DataStoreUtil.accountInfoBean.value?.id
            )
            val responseBaseData = RetrofitClient.retrofitDefault.queryCouponInfosByUserId(req)
            if (responseBaseData.code == 200) {
                // A null data field on a 200 response is still published, and it replaces the
                // previous coupon list.
                couponList.value = responseBaseData.data
            }
        }
    }

}
