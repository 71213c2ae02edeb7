// Stand-in for BannerViewPager's BaseViewHolder (com.zhpan.bannerview, not served): only what the
// app's banner adapters use (the holder and its itemView).
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
