package com.ralsarex.syjs.client.ui.page.main.viewmodel.datasource

import android.app.Activity
import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.HomeGoodsBean
import com.ralsarex.syjs.client.bean.HomeGoodsListBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainHomeGoodsInfoSource(val context: Activity, private val data: HomeGoodsListBeanReq) : PagingSource<Int, HomeGoodsBean>()  {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeGoodsBean> {
        return try {
            // Start refresh at page 1 if undefined.
            val nextPageNumber = params.key ?: 1
            // The shared request object is mutated, so the page and size sent are always those of
            // this call.
            data.current = nextPageNumber
            data.size = params.loadSize
            val pageData = RetrofitClient.retrofitDefault.listPageCommodityInfoBySpecialInfo(data).data
            var nextKey: Int? = null
            val pagesize = params.loadSize
            // A null data or null records throws here, and the catch turns that into
            // LoadResult.Error.
            val list = pageData?.records as MutableList<HomeGoodsBean>
            val lastKey = if (nextPageNumber > 1) nextPageNumber - 1 else null
            // A full page means more may follow; a short page ends paging, so an exact multiple
            // costs one extra empty request.
            nextKey = if (list.size == pagesize) {
                nextPageNumber + 1
            } else {
                null
            }
            // Each image is fetched synchronously to record its size, so load time grows with page
            // size; a failed image leaves imgW and imgH at 0. Glide's blocking get() must not run on
            // the main thread, and load runs in whatever scope collects the pages, so it moves to IO.
            withContext(Dispatchers.IO) { list.forEach {
                try {
                    val bitmap =
                        Glide.with(context).asBitmap().load(if (it.smallImg.isEmpty()) it.showImg else it.smallImg).submit()
                            .get()
                    it.imgW = bitmap.width
                    it.imgH = bitmap.height
                } catch (e: Exception) {
                }
                Log.e("item", it.id.toString())
            } }
            LoadResult.Page(data = list, prevKey = lastKey, nextKey = nextKey)

        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error(e)
        }

    }

    // 下次刷新时从锚点所在的页开始加载
    override fun getRefreshKey(state: PagingState<Int, HomeGoodsBean>): Int? {
        return state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            // Recovers the anchor page's own key from its neighbours: prevKey 2 gives 3, or
            // nextKey 4 gives 3.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

}
