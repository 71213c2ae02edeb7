/*
 * Shows a RecyclerView list of card coupons, each row showing product name, coupon number, end
 * date and a rounded product image. Rows are read from datas by position. The row's QR button
 * opens OnlyOnceQRCodeActivity and passes that row's whole bean as an extra.
 */
package com.ralsarex.syjs.client.ui.page.me.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ralsarex.syjs.client.bean.CardListBean
import com.ralsarex.syjs.client.databinding.ItemCardlistShopBinding
import com.ralsarex.syjs.client.ui.page.me.OnlyOnceQRCodeActivity

/**
 * Description: 卡券列表适配器
 */
class CardListShopAdapter : RecyclerView.Adapter<CardListShopAdapter.CardListShopHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, so after changing it the adapter
     * must be notified before rows redraw.
     */
    var datas = mutableListOf<CardListBean>()

    lateinit var block: (CardListBean) -> Unit

    class CardListShopHolder(var bind: ItemCardlistShopBinding) : RecyclerView.ViewHolder(bind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardListShopHolder {
        return CardListShopHolder(
            ItemCardlistShopBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: CardListShopHolder, position: Int) {
        val bean = datas[position]
        holder.apply {
            bind.tvTitle.text = bean.productName
            bind.tvQuanhao.text = "券号：${bean.cardNo}"
            bind.tvEndTime.text = bean.endDate
            // RoundedCorners(8) clips the loaded image to 8-pixel corner radii before it is shown
            // in ivImage.
            Glide.with(bind.root.context).load(bean.commodityPic)
                .transforms(RoundedCorners(8)).into(bind.ivImage)
            // The listener captures this position's bean, so each rebind replaces it with the new
            // row's bean.
            bind.tvGoQRCode.setOnClickListener {
                Intent(bind.root.context, OnlyOnceQRCodeActivity::class.java).apply {
                    var bundle = Bundle()
                    // putSerializable requires CardListBean to be Serializable; the opened
                    // activity must read it back under the same "bean" key.
                    bundle.putSerializable("bean", bean)
                    putExtras(bundle)
                }.also(bind.root.context::startActivity)
            }
        }
    }
}
