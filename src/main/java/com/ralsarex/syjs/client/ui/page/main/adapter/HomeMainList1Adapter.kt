/*
 * Shows a plain list of icons, each an image loaded with Glide and a name, from a list the adapter
 * keeps itself. setData replaces the whole list and redraws every row. A tap on a row passes its
 * context and bean to GlobalIconJump.
 */
package com.ralsarex.syjs.client.ui.page.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.databinding.LayoutHomemainlist1Binding
import com.ralsarex.syjs.client.ui.GlobalIconJump

class HomeMainList1Adapter :
    RecyclerView.Adapter<HomeMainList1Adapter.HomeSubListHolder>() {

    val homeSubList: MutableList<HomeIconBean> = arrayListOf()

    /**
     * A null list is ignored and the current items stay. An empty list clears them.
     */
    fun setData(list: List<HomeIconBean>?) {
        list?.let {
            homeSubList.clear()
            homeSubList.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = homeSubList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSubListHolder =
        HomeSubListHolder(
            LayoutHomemainlist1Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: HomeSubListHolder, position: Int) {
        val bean = homeSubList[position]
        Glide.with(holder.bind.ivImg.context).load(bean.image).into(holder.bind.ivImg)
        holder.bind.tvTitle.text = bean.name
        // The listener is set again on each bind, so it captures the bean for the row's current
        // position.
        holder.itemView.setOnClickListener {
            GlobalIconJump(holder.bind.root.context, bean)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    class HomeSubListHolder(val bind: LayoutHomemainlist1Binding) :
        RecyclerView.ViewHolder(bind.root)
}
