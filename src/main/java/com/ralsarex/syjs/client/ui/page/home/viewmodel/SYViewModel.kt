/*
 * Loads the home page sections. Each get method launches one request through baseRequestViewModel
 * on the main thread, checks for code 200 and sets the matching LiveData. A request that throws is
 * logged by BaseViewModel and publishes nothing. A reply with another code or no data is dropped
 * the same way, so observers keep their last value. The grid, notice and activity requests send
 * the account id from DataStoreUtil, which is null when no account is loaded.
 */
package com.ralsarex.syjs.client.ui.page.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BannerBean
import com.ralsarex.syjs.client.bean.BannerReq
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.bean.HomeJumpBeanReq
import com.ralsarex.syjs.client.bean.LoginStatusBeanReq
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBean
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBeanReq
import com.ralsarex.syjs.client.bean.SYHomeQuanYIBean
import com.ralsarex.syjs.client.bean.SYHomeQuanYiBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

/**
 * 水韵首页 viewModel. Like HomeFragmentViewModel, but the lists it publishes are never null: a
 * failed load publishes nothing.
 */
class SYViewModel : BaseViewModel() {
    /**
     * Set with value, which is allowed because every request here runs on the main thread.
     */
    val bannerList = MutableLiveData<MutableList<BannerBean>>()
    val homeIconList = MutableLiveData<MutableList<HomeIconBean>>()
    val gonggaoList = MutableLiveData<MutableList<SYHomeBaseContentBean>>()
    val huoDongList = MutableLiveData<MutableList<SYHomeBaseContentBean>>()
    /** One page of the benefits list; published only when the page has records. */
    val quanyiList = MutableLiveData<MutableList<SYHomeQuanYIBean>?>()
    /** Emits after every benefits load, whether it worked or not, to close the footer. */
    val closeRefFoot = MutableLiveData<Boolean>()
    /** 1 when there are unread messages, else 0. */
    val msgCount = MutableLiveData<Int?>()

    fun getBanner() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getBanner(BannerReq(4, tenantId, "2"))
            if (data.code == 200) {
                // toMutableList builds a new list, so the observer gets a list it can change
                // without touching the reply.
                data.data?.records?.let { bannerList.value = it.toMutableList() }
            }
        }
    }

    /** 首页宫格 */
    fun getHomeJumpIcon() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.selectHomeUsedByFloorId(
                HomeJumpBeanReq(4, 1, tenantId, "3", DataStoreUtil.accountInfoBean.value?.id)
            )
            if (data.code == 200) {
                // Unlike the other replies, the grid reply's data is the list itself rather than a
                // page with records.
                data.data?.let { homeIconList.value = it.toMutableList() }
            }
        }
    }

    /** 公告 */
    fun getGonggao() {
        baseRequestViewModel {
            // Notices and hot activities use the same call and differ only in the first argument:
            // 2 here and 9 in getHotAction. Both ask for page 1 with PAGE_SIZE items.
            val data = RetrofitClient.retrofitDefault.getBaseContent(
                SYHomeBaseContentBeanReq(2, 1, PAGE_SIZE, tenantId, DataStoreUtil.accountInfoBean.value?.id)
            )
            if (data.code == 200) {
                data.data?.records?.let { gonggaoList.value = it.toMutableList() }
            }
        }
    }

    /** 热门活动 */
    fun getHotAction() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getBaseContent(
                SYHomeBaseContentBeanReq(9, 1, PAGE_SIZE, tenantId, DataStoreUtil.accountInfoBean.value?.id)
            )
            if (data.code == 200) {
                data.data?.records?.let { huoDongList.value = it.toMutableList() }
            }
        }
    }

    /** 权益 list, page [page] (from 1), 10 to a page, for all products. */
    fun getQuanyiList(page: Int) {
        baseRequestViewModel {
            try {
                val data = RetrofitClient.retrofitDefault.resInfoTJ(
                    SYHomeQuanYiBeanReq(page, PAGE_SIZE, "", tenantId)
                )
                val records = data.data?.records
                // An empty or missing page publishes nothing. For example, if page 3 has no
                // records, quanyiList keeps page 2 and only closeRefFoot fires.
                if (data.code == 200 && !records.isNullOrEmpty()) {
                    quanyiList.value = records.toMutableList()
                }
            } finally {
                // Runs in finally, so the footer closes even when the request throws. The
                // exception then goes on to BaseViewModel, which logs it.
                closeRefFoot.value = true
            }
        }
    }

    /** Unread server messages, or local notices not yet read, light the badge. */
    fun getMessageNum() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.userUnreadMessageNum(LoginStatusBeanReq(null))
            if (data.code == 200) {
                val unreadLocal = DataStoreUtil.noticeCenterData2.any { it.readFlag == 0 } ||
                    DataStoreUtil.noticeCenterData3.any { it.readFlag == 0 }
                // A server count of 3 gives 1. A count of 0 or null gives 1 only if a local notice
                // still has readFlag 0, and otherwise 0. The local lists are checked only after a
                // 200 reply; any other reply leaves msgCount as it was.
                msgCount.value = if ((data.data ?: 0) > 0 || unreadLocal) 1 else 0
            }
        }
    }

    private companion object {
        /**
         * Page size shared by the notice, activity and benefit requests.
         */
        const val PAGE_SIZE = 10
    }
}
