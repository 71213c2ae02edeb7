/*
 * Shows a row of benefit icons with names, loading each icon with Glide. Items whose check flag is
 * true are drawn full-size and opaque, the rest smaller and faded. Tapping any item clears check
 * on every entry, sets it on the tapped one, rebinds the whole list and then passes that entry to
 * block, so block must be assigned before the first tap.
 */
package com.ralsarex.syjs.client.ui.page.main.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.CardShow
import com.ralsarex.syjs.client.databinding.LayoutYearcardQuanyiIconBinding
import com.ralsarex.syjs.client.utils.DensityUtil

class YearCardQuanYiAdapter : RecyclerView.Adapter<YearCardQuanYiAdapter.YearCardQuanYiHolder>() {
    val datas = mutableListOf<CardShow>()
    /**
     * Callback run after the selection has changed and the list has been asked to redraw; as
     * lateinit, a tap before it is set throws.
     */
    lateinit var block: (CardShow) -> Unit

    class YearCardQuanYiHolder(var bind: LayoutYearcardQuanyiIconBinding) :
        RecyclerView.ViewHolder(bind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearCardQuanYiHolder {
        val inflate = LayoutYearcardQuanyiIconBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return YearCardQuanYiHolder(inflate)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: YearCardQuanYiHolder, position: Int) {
        val show = datas[position]
        Glide.with(holder.bind.ivImg.context)
            .load(show.icon)
            .into(holder.bind.ivImg)
        holder.bind.tvTitle.text = show.name

        // The selected icon is drawn larger and opaque, the others smaller and faded
        if (show.check) {
            holder.bind.ivImg.alpha = 1F
            val layoutParams = holder.bind.ivImg.layoutParams
            val context = holder.bind.ivImg.context
            // The 55dp size is enlarged by dividing by 0.95; if dip2px gives 165, the selected
            // icon is 173 px wide and tall after truncation.
            layoutParams.width = (DensityUtil.dip2px(context, 55F) / 0.95).toInt()
            layoutParams.height = (DensityUtil.dip2px(context, 55F) / 0.95).toInt()
            holder.bind.ivImg.layoutParams = layoutParams
        } else {
            holder.bind.ivImg.alpha = 0.5F
            val layoutParams = holder.bind.ivImg.layoutParams
            val context = holder.bind.ivImg.context
            // Unselected icons shrink by multiplying by 0.95; with 165 from dip2px that gives 156
            // px.
            layoutParams.width = (DensityUtil.dip2px(context, 55F) * 0.95).toInt()
            layoutParams.height = (DensityUtil.dip2px(context, 55F) * 0.95).toInt()
            holder.bind.ivImg.layoutParams = layoutParams
        }

        holder.bind.root.setOnClickListener {

            // Every flag is cleared first, so after a tap only the tapped item stays checked.
            for (show in datas) {
                show.check = false
            }
            show.check = true

            notifyDataSetChanged()

            block.invoke(show)
        }
    }
}
