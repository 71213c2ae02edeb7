/*
 * Shows a list of HomeIconBean entries, each as a Glide-loaded image and a title. A tapped row
 * hands its bean and context to GlobalIconJump. setData swaps in a whole new list and redraws
 * every row, and the adapter reads only its own copy of the items.
 */
package com.ralsarex.syjs.client.ui.page.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.databinding.LayoutSYHomemainlistBinding
import com.ralsarex.syjs.client.ui.GlobalIconJump

class SYHomeMainListAdapter : RecyclerView.Adapter<SYHomeMainListAdapter.HomeSubListHolder>() {

    /**
     * The adapter owns this list: getItemCount and onBindViewHolder read from it, and setData
     * fills it.
     */
    val homeSubList: MutableList<HomeIconBean> = mutableListOf()

    class HomeSubListHolder(val bind: LayoutSYHomemainlistBinding) :
        RecyclerView.ViewHolder(bind.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<HomeIconBean>) {
        // Clearing first makes each call a full replacement, so passing an empty list leaves no
        // rows.
        homeSubList.clear()
        homeSubList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = homeSubList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HomeSubListHolder(
            LayoutSYHomemainlistBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: HomeSubListHolder, position: Int) = holder.run {
        val bean = homeSubList[position]
        Glide.with(bind.ivImg.context).load(bean.image).into(bind.ivImg)
        bind.tvTitle.text = bean.name
        // The listener is set again on every bind, so a recycled row always acts on the bean at
        // its current position.
        itemView.setOnClickListener {
            GlobalIconJump(bind.root.context, bean)
        }
    }


}
