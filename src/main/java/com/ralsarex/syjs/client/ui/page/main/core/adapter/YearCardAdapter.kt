/*
 * A RecyclerView adapter for year cards with single selection. Tapping a row clears check on every
 * bean, marks the tapped one, rebinds all rows, and then passes that bean to block. block is
 * lateinit, so it must be set before the first tap, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.ralsarex.syjs.client.ui.page.main.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.CardDetailsBean
import com.ralsarex.syjs.client.databinding.ItemYearcardBinding

class YearCardAdapter : RecyclerView.Adapter<YearCardAdapter.YearCardHolder>() {
    lateinit var block:(CardDetailsBean) -> Unit
    var datas:List<CardDetailsBean> = ArrayList()



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearCardHolder {
        return YearCardHolder(ItemYearcardBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: YearCardHolder, position: Int) {
        val bean = datas[position]
        holder.bind.tvTitle.text = bean.name
        // Every row shows this same fixed subtitle, whatever the bean holds.
        holder.bind.tvSubTitle.text = "江苏省\n旅游卡"
        if(bean.check){
            holder.bind.ivBg.setImageResource(R.mipmap.bg_card_check)
        }else{
            // Clearing the drawable keeps a recycled row from showing the checked background of an
            // earlier item.
            holder.bind.ivBg.setImageDrawable(null)
        }
        holder.bind.root.setOnClickListener {
            datas.forEach {
                it.check = false
            }
            bean.check = true
            notifyDataSetChanged()
            // The callback runs after the list is already marked and redrawn.
            block.invoke(bean)
        }
    }

    class YearCardHolder(bind:ItemYearcardBinding):RecyclerView.ViewHolder(bind.root){
        var bind = bind
    }
}
