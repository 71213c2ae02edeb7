/*
 * Renders SYHomeQuanYIBean items as cards showing a name, an HTML introduction, a city, a rounded
 * picture, a price and label chips taken from a comma-separated string. setData appends items and
 * then redraws every row. Tapping a card opens BrowserActivity with an H5 detail URL built from
 * the item's id and bookFlag.
 */
package com.ralsarex.syjs.client.ui.page.home.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.bean.SYHomeQuanYIBean
import com.ralsarex.syjs.client.databinding.ItemSYQuanYiBinding
import com.ralsarex.syjs.client.databinding.LayoutSyHomeTipBinding
import com.ralsarex.syjs.client.ui.activity.BrowserActivity

class SYHomeQuanYiAdapter : RecyclerView.Adapter<SYHomeQuanYiAdapter.HotListHolder>() {

    val homeSubList: MutableList<SYHomeQuanYIBean> = mutableListOf()

    class HotListHolder(val bind: ItemSYQuanYiBinding) : RecyclerView.ViewHolder(bind.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<SYHomeQuanYIBean>) {
        // New items are added after those already held, so two calls with three items each give
        // six rows.
        homeSubList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = homeSubList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HotListHolder(
        ItemSYQuanYiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: HotListHolder, position: Int) = holder.run {
        val bean = homeSubList[position]
        bind.tvTitle.text = bean.name
        // FROM_HTML_MODE_COMPACT renders the introduction's markup as styled text with compact
        // spacing between blocks.
        bind.tvRichText.text = Html.fromHtml(bean.introduction, Html.FROM_HTML_MODE_COMPACT)
        bind.cityName.text = bean.cityName
        // RoundedCorners takes its radius in pixels, so the picture gets 6px corners.
        Glide.with(bind.root.context).load(bean.picUrl).transforms(RoundedCorners(6)).into(bind.ivImage)
        bind.tvDelMoney.text = "￥${bean.price}"
        // A productCount of 0 clears the paint flags so the price shows plainly, and any other
        // count strikes it through. Both branches assign the flags because recycled rows would
        // otherwise keep the previous state.
        if (bean.productCount == 0) {
            bind.tvDelMoney.paintFlags = 0
        } else {
            bind.tvDelMoney.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        //删除所有标签view
        bind.flBox.removeAllViews()
        //将标签添加到页面上
        if (bean.labelIds.isNotEmpty()) {
            // For example, "a,,b" splits into "a", "" and "b". The empty piece is skipped, giving
            // two chips.
            val arr = bean.labelIds.split(",")
            arr.forEach {
                if (it.isNotEmpty()) {
                    val tip = LayoutSyHomeTipBinding.inflate(LayoutInflater.from(itemView.context), null, false)
                    tip.tvTip.text = it
                    // The chip is inflated without a parent, so it gets layout params only when it
                    // is added to the FlexboxLayout. That is why the cast to
                    // FlexboxLayout.LayoutParams must come after addView. Each chip then gets a
                    // 4px right margin.
                    bind.flBox.addView(tip.root)
                    (tip.root.layoutParams as FlexboxLayout.LayoutParams).run {
                        setMargins(0, 0, 4, 0)
                        tip.root.layoutParams = this
                    }
                }
            }
        }
        itemView.setOnClickListener {
            // 跳h5景区详情
            val intent = Intent(bind.root.context, BrowserActivity::class.java)
            // For id 12 and bookFlag 1, the extra becomes URL_H5 followed by
            // /scenicDetailIndex?id=12&bookStatus=1.
            intent.putExtra("url", URL_H5 + "/scenicDetailIndex?id=" + bean.id + "&bookStatus=" + bean.bookFlag)

            bind.root.context.startActivity(intent)
        }

    }


}
