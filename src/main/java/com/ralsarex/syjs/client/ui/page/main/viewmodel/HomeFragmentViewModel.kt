package com.ralsarex.syjs.client.ui.page.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.BannerBean
import com.ralsarex.syjs.client.bean.BannerReq
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.bean.HomeFlagByChannelTypeBean
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.bean.HomeJumpBean2Req
import com.ralsarex.syjs.client.bean.HomeJumpBeanReq
import com.ralsarex.syjs.client.bean.HomeTabBeanReq
import com.ralsarex.syjs.client.bean.LoginStatusBeanReq
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBean
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.utils.DataStoreUtil

class HomeFragmentViewModel : BaseViewModel() {
    val bannerList = MutableLiveData<List<BannerBean>?>()
    val gonggaoList =
        MutableLiveData<List<SYHomeBaseContentBean>?>()
    val huoDongList =
        MutableLiveData<List<SYHomeBaseContentBean>?>()
    val homeTabList =
        MutableLiveData<List<CouponInfoBean>?>()
    val msgCount = MutableLiveData<Int>()

    val bannerTopList = MutableLiveData<List<BannerBean>?>()
    val homeFlagByChannelType =
        MutableLiveData<List<HomeFlagByChannelTypeBean>?>()

    val bannerMidList = MutableLiveData<List<BannerBean>?>()
    val homeIconListLine = MutableLiveData<List<HomeIconBean>?>()

    val gifBg =
        MutableLiveData<String>()

    fun getBanner() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getBanner(
                BannerReq(
                    4,
                    tenantId,
                    "2"
                )
            )
            if (data.code == 200) {
                bannerList.value = data.data?.records

            }

        }
    }

    fun getGonggao() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getBaseContent(
                SYHomeBaseContentBeanReq(
                    2,
                    1,
                    10,
                    tenantId,
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            if (data.code == 200) {
                gonggaoList.value = data.data?.records

            }

        }
    }

    fun getHotAction() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.getBaseContent(
                SYHomeBaseContentBeanReq(
                    9,
                    1,
                    10,
                    tenantId,
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            if (data.code == 200) {
                huoDongList.value = data.data?.records

            }

        }
    }

    fun getHomeTab() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.listPageMarketFlag(
                HomeTabBeanReq(
                    "",
                    tenantId,
                    "6"
                )
            )
            if (data.code == 200) {
                homeTabList.value = data.data

            }

        }
    }

    fun getMessageNum() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.userUnreadMessageNum(
                LoginStatusBeanReq(null)
            )
            if (data.code == 200) {
                val readFlag2 =
                    DataStoreUtil.noticeCenterData2.any { it.readFlag == 0 }
                val readFlag3 =
                    DataStoreUtil.noticeCenterData3.any { it.readFlag == 0 }
                msgCount.value =
                    if (data.data != null && data.data!! > 0 || readFlag2 || readFlag3) {
                        1
                    } else {
                        0
                    }

            }

        }
    }

    /**
     *  轮播图
     */
    fun selectAdvertiseInfoListForTopBanner() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.selectAdvertiseInfoList(
                HomeJumpBean2Req(
                    tenantId,
                    "3",
                    "103",
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            if (data.code == 200) {
                bannerTopList.postValue(data.data)
            }

        }
    }

    //获取首页标识跨渠道频道分类列表
    fun selectHomeFlagByChannelType() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.selectHomeFlagByChannelType(
                HomeJumpBeanReq(
                    5,
                    1,
                    tenantId,
                    "3",
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            if (data.code == 200) {
                homeFlagByChannelType.postValue(data.data)
            }

        }
    }

    /**
     *  广告轮播图
     */
    fun selectAdvertiseInfoListForMidBanner() {
        baseRequestViewModel {
            val data = RetrofitClient.retrofitDefault.selectAdvertiseInfoList(
                HomeJumpBean2Req(
                    tenantId,
                    "3",
                    "101",
                    DataStoreUtil.accountInfoBean.value?.id
                )
            )
            if (data.code == 200) {
                bannerMidList.postValue(data.data)
            }

        }
    }

    /**
     *  首页跳转查询接口
     */
    fun getHomeJumpIconLine1() {
        baseRequestViewModel {
            val data =
                RetrofitClient.retrofitDefault.selectHomeFlagByChannelTypeHomeIcon(
                    HomeJumpBeanReq(
                        4,
                        1,
                        tenantId,
                        "3",
                        DataStoreUtil.accountInfoBean.value?.id
                    )
                )

            if (data.code == 200) {
                homeIconListLine.value = data.data
            }

        }
    }

    /**
     *  获取首页头部背景图
     */
    fun getGIfBg() {
        baseRequestViewModel {
            val params = mutableMapOf<String, String>()
            params["tenantId"] = tenantId.toString()

            val data = RetrofitClient.retrofitDefault.selectSkinInfo(params)

            if (data.code == 200) {
                data.data?.getOrNull(0)?.let { gifBg.postValue(it.url) }
            }
        }
    }
}
