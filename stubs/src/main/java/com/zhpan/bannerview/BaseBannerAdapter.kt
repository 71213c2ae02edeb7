// Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview, not served): only the
// members the app's adapters override, written from them. Pages are inflated from getLayoutId()
// and bound with bindData(holder, item, realPosition, pageSize). When the banner loops, the
// adapter reports many copies of the list so paging wraps from the last page to the first.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal var data: List<T> = emptyList()
    internal var loop = true

    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int

    internal val listSize: Int get() = data.size

    internal val looping: Boolean get() = loop && data.size > 1

    internal fun realPosition(position: Int): Int = if (data.isEmpty()) 0 else position % data.size

    override fun getItemCount(): Int = if (looping) data.size * LOOP_COPIES else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val page = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        // ViewPager2 only accepts pages that fill it
        page.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BaseViewHolder(page)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val real = realPosition(position)
        bindData(holder, data[real], real, data.size)
    }

    internal companion object {
        const val LOOP_COPIES = 1000
    }
}
