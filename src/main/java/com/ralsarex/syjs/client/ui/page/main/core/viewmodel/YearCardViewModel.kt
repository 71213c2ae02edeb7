/*
 * Holds the year-card page state: the card list, the user's coupons for a card, the coupons that
 * can be claimed for a card, and a counter that tells observers the price should be worked out
 * again. getCardInfoList starts the chain: it stores the cards, takes the first card as current,
 * then starts both coupon loads for that card's id. Every request runs inside baseRequestViewModel
 * and acts only when the response code is 200. receive needs cardDetailsBean to be set first, so
 * getCardInfoList must have returned at least one card with an id before it is called.
 */
package com.ralsarex.syjs.client.ui.page.main.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.CardDetailsBean
import com.ralsarex.syjs.client.bean.CardDetailsBeanReq
import com.ralsarex.syjs.client.bean.CouponBeanReq
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.bean.HttpData
import com.ralsarex.syjs.client.bean.OrderAddBean
import com.ralsarex.syjs.client.bean.OrderAddResultBean
import com.ralsarex.syjs.client.bean.YearCardCouponBean
import com.ralsarex.syjs.client.bean.YearCardCouponBeanReq
import com.ralsarex.syjs.client.bean.couponListByCommodityIdReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

class YearCardViewModel : BaseViewModel() {
    var cardList = MutableLiveData<List<CardDetailsBean>?>()
    var couponlist = MutableLiveData<List<CouponInfoBean>?>()
    /**
     * Used as a counter rather than a flag, so each coupon refresh after a claim gives a new value
     * (0 becomes 1, then 2) and observers run again.
     */
    var changeMoneyFlag = MutableLiveData<Int>(0) //默认0

    /**
     * The card the coupons belong to; it is set only from the first card of a successful list, and
     * stays as it was when the list is empty.
     */
    var cardDetailsBean: CardDetailsBean? = null

    /**
     * 首页卡列表
     */
    fun getCardInfoList(block: () -> Unit) {
        baseRequestViewModel {
            val bean = RetrofitClient.retrofitDefault.queryCardInfoList(
                CardDetailsBeanReq()
            )
            if (bean.code == 200) {
                val list = bean.data
                cardList.value = list
                list?.getOrNull(0)?.id?.let {
                    cardDetailsBean = list[0]
                    // Both coupon loads start one after the other; block runs only after the
                    // user-coupon load succeeds, so it is never called when the list is empty, the
                    // first card has no id, or either request fails.
                    getCouponInfosByUserId(it) {
                        block.invoke()
                    }
                    couponListByCommodityId(it)
                }
            }
        }
    }

    /**
     * 年卡——优惠券列表
     */
    fun getCouponInfosByUserId(id: Int, block: () -> Unit) {
        baseRequestViewModel {
            val bean = RetrofitClient.retrofitDefault.queryCouponInfosByUserId(
                CouponBeanReq(
                    id,
                    0,
                    tenantId,
                    ""
                )
            )
            if (bean?.code == 200) {
                couponlist.value = bean?.data
                // The first coupon is checked by default; on an empty or null list nothing is
                // checked.
                couponlist.value?.getOrNull(0)?.check = true
                block.invoke()
            }
        }
    }

    fun orderAdd(bean: OrderAddBean, succ: (OrderAddResultBean?) -> Unit, field: (HttpData<OrderAddResultBean>) -> Unit) {
        baseRequestViewModel {
            val result = RetrofitClient.retrofitDefault.orderAdd(bean)
            if (result.code == 200) {
                succ.invoke(result.data)
            } else {
                // On any non-200 code the caller gets the whole response, so it can read the code
                // and message itself.
                field.invoke(result)
            }
        }
    }

    val yearCardCouponList = MutableLiveData<List<YearCardCouponBean>?>()
    /**
     * Holds the first claimable coupon, or null when the list is empty.
     */
    val yearCardCouponListFirst = MutableLiveData<YearCardCouponBean?>()

    fun couponListByCommodityId(commodityId: Int) {
        baseRequestViewModel {
            val result = RetrofitClient.retrofitDefault.couponListByCommodityId(
                couponListByCommodityIdReq(
                    commodityId,
                    tenantId,
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            if (result.code == 200) {
                yearCardCouponList.value = result.data
                yearCardCouponListFirst.value =
                    yearCardCouponList.value?.getOrNull(0)
            }
        }
    }

    //领取优惠券
    fun receive(id: Int, succ: () -> Unit, field: (String) -> Unit) {
        baseRequestViewModel {
            val result = RetrofitClient.retrofitDefault.receiveByCommodity(
                YearCardCouponBeanReq(
                    couponId = id,
                    mobile = DataStoreUtil.accountInfoBean.value?.mobile,
                    userId = DataStoreUtil.accountInfoBean.value?.id,
                    tenantId = tenantId
                )
            )
            if (result.code == 200) {
                succ.invoke()
                // The user's coupons are reloaded only after a successful claim, and the counter
                // goes up only if that reload also succeeds; the !! throws if no card has been
                // loaded yet.
                getCouponInfosByUserId(cardDetailsBean?.id!!) {
                    changeMoneyFlag.value = changeMoneyFlag.value?.plus(1)
                }
            } else {
                // If the failure has no message, field is not called.
                result.message?.let { msg ->
                    field.invoke(msg)
                }
            }
        }
    }

    fun selectResListImgsByLocation(id: String) {
        baseRequestViewModel {
            val map = mutableMapOf<String, String>("tenantId" to tenantId, "introduction" to id)
            val data = RetrofitClient.retrofitDefault.getAndroidResImgsByLocation(map)
            if (data.code == 200) {

            }
        }
    }

    fun selectResListImgsByLocation(id: String, block: (String?) -> Unit) {
        baseRequestViewModel {
            val map = mutableMapOf<String, String>("tenantId" to tenantId, "location" to id)
            val data = RetrofitClient.retrofitDefault.selectLocationResList(map)
            if (data.code == 200) {
                // Passes on only the introduction of the first resource, and does not call block
                // when the list is empty or the request fails.
                data.data?.getOrNull(0)?.let {
                    block.invoke(it.introduction)
                }
            }
        }
    }

}
