/*
 * Gives the home page its goods in two ways. One is a paged Flow backed by
 * MainHomeGoodsInfoSource. The other is a one-shot request whose records get their image width and
 * height filled in before they are posted to allGoodsInfoList. The paged path keeps the latest
 * source in a shared field. The one-shot path does blocking image loads on the IO dispatcher.
 */
package com.ralsarex.syjs.client.ui.page.main.viewmodel

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.HomeGoodsBean
import com.ralsarex.syjs.client.bean.HomeGoodsListBeanReq
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.ui.page.main.viewmodel.datasource.MainHomeGoodsInfoSource
import com.ralsarex.syjs.client.utils.DataStoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class MainHomeGoodsViewModel : BaseViewModel() {
    /**
     * Replaced on every getGoodsInfoList call, so it always refers to the source of the most
     * recently built pager.
     */
    lateinit var source: MainHomeGoodsInfoSource

    /**
     * 商品列表
     */
    fun getGoodsInfoList(
        context: Activity,
        data: HomeGoodsListBeanReq
    ): Flow<PagingData<HomeGoodsBean>> {
        source = MainHomeGoodsInfoSource(context, data)
        // Both the first load and later pages ask for 20 items. The factory hands back the single
        // instance built above rather than creating a new one.
        return Pager(
            PagingConfig(pageSize = 20, initialLoadSize = 20),
            pagingSourceFactory = { source }
        ).flow
    }

    val allGoodsInfoList = MutableLiveData<List<HomeGoodsBean>?>()
    fun getAllGoodsInfo(activity: FragmentActivity, flagId: String){
        baseRequestViewModel {
            val homeGoodsListBeanReq =
                HomeGoodsListBeanReq(
                    100, flagId, 1, tenantId,
                    DataStoreUtil.accountInfoBean.value?.id
                )

            val result = RetrofitClient.retrofitDefault.listPageCommodityInfoBySpecialInfo(homeGoodsListBeanReq)

            // Any other response code leaves allGoodsInfoList unchanged.
            if (result.code == 200){
                val checkImageHeightList = mutableListOf<String>()
                // Image sizes are read here because each Glide submit().get() blocks until the
                // bitmap is decoded.
                withContext(Dispatchers.IO){
                    /**
                     * 这里获取实际图片高度
                     */

                    result.data?.records?.forEach {
                        checkImageHeightList.add(it.showImg)
                        val asBitmap = Glide.with(activity).asBitmap()
                        // The small image is measured when present; an empty smallImg falls back
                        // to showImg.
                        val url = it.smallImg.ifEmpty { it.showImg }
                        // A failed image load leaves imgW and imgH at 0 and the loop goes on.
                        try {
                            val bitmap = asBitmap.load(url).submit().get()
                            it.imgW = bitmap.width
                            it.imgH = bitmap.height
                        } catch (e: Exception) {
                        }
                        if (it.imgW==0){
                            Log.e("id111",it.showImg.toString())
                        }

                    }
                    // postValue is needed because this runs off the main thread. The list is
                    // published only after every record's image has been tried, and it is null
                    // when data or records is null.
                    allGoodsInfoList.postValue(result.data?.records)
                }
            }
        }
    }
}
