/*
 * Shows a table with a fixed header row at position 0 followed by one row per Reslist entry.
 * getItemViewType gives 0 for the header and 1 for every other row, onCreateViewHolder picks the
 * matching binding from that type, and onBindViewHolder fills only item rows, reading datas at
 * position minus one. With an empty datas the table still shows its header.
 */
package com.ralsarex.syjs.client.ui.page.main.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.bean.Reslist
import com.ralsarex.syjs.client.databinding.LayoutYearcardTableItemBinding
import com.ralsarex.syjs.client.databinding.LayoutYearcardTableTitleBinding

class YearCardTableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val datas = mutableListOf<Reslist>()

    class YearCardTitleHolder(var bind: LayoutYearcardTableTitleBinding) : RecyclerView.ViewHolder(bind.root)

    class YearCardItemHolder(var bind: LayoutYearcardTableItemBinding) : RecyclerView.ViewHolder(bind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val bind: LayoutYearcardTableTitleBinding = LayoutYearcardTableTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = YearCardTitleHolder(bind)
        } else {
            val bind: LayoutYearcardTableItemBinding = LayoutYearcardTableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = YearCardItemHolder(bind)
        }
        return holder
    }

    // One extra row for the title at position 0
    override fun getItemCount(): Int = datas.size + 1


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header has nothing to bind; item rows show position as the row number, so numbering
        // starts at 1, e.g. position 3 shows datas[2] as row 3.
        if (position != 0) {
            // The cast holds because getItemViewType returns 1 for every non-zero position.
            val itemHolder = holder as YearCardItemHolder
            val reslist = datas[position - 1]
            itemHolder.bind.tvNumber.text = position.toString()
            itemHolder.bind.tvName.text = reslist.resName
            itemHolder.bind.tvCity.text = reslist.cityName
            itemHolder.bind.tvPrice.text = reslist.price
            // A level of 未评级 (unrated) is shown as blank instead of as text.
            itemHolder.bind.tvLevel.text = if (reslist.resSettleType == "未评级") "" else reslist.resSettleType
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }
}
