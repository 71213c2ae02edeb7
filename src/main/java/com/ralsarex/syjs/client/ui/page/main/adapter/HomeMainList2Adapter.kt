/*
 * Shows HomeIconBean items as image-and-title rows in a RecyclerView and passes a tapped item,
 * with its context, to GlobalIconJump. setData replaces the whole list and redraws.
 * onBindViewHolder reads homeSubList by position, so any other change to the list must be followed
 * by a notify call.
 */
package com.ralsarex.syjs.client.ui.page.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.databinding.LayoutHomemainlist2Binding
import com.ralsarex.syjs.client.ui.GlobalIconJump

class HomeMainList2Adapter() :
    RecyclerView.Adapter<HomeMainList2Adapter.HomeSubListHolder>() {

    val homeSubList = mutableListOf<HomeIconBean>()


    fun setData(list: List<HomeIconBean>?) {
        // A null list is ignored, so the old rows stay and nothing is redrawn. An empty list
        // clears every row.
        list?.let {
            homeSubList.clear()
            homeSubList.addAll(list)
            notifyDataSetChanged()
        }

    }


    override fun getItemCount(): Int {
        return homeSubList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSubListHolder {
        return HomeSubListHolder(
            LayoutHomemainlist2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: HomeSubListHolder, position: Int) {
        val item = homeSubList[position]
        with(holder.bind) {
            Glide.with(ivImg.context).load(item.image).into(ivImg)
            tvTitle.text = item.name
            // The listener is set again on every bind, so a recycled holder always acts on the
            // item it currently shows.
            holder.itemView.setOnClickListener {
                GlobalIconJump(holder.bind.root.context,item)
            }
        }

    }


    class HomeSubListHolder(val bind: LayoutHomemainlist2Binding) :
        RecyclerView.ViewHolder(bind.root)
}
