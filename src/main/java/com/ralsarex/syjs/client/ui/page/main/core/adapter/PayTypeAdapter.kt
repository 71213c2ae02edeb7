/*
 * A RecyclerView adapter for payment types that keeps exactly one type selected. Each bean's
 * isChecked flag is the state shown on the checkbox when the row is bound. Checking any box clears
 * the flag on every bean, sets it on the tapped one, and rebinds every row.
 */
package com.ralsarex.syjs.client.ui.page.main.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.PayTypeCheckModelBean
import com.ralsarex.syjs.client.databinding.LayoutPaytypeItemBinding

class PayTypeAdapter : RecyclerView.Adapter<PayTypeAdapter.PayTypeHolder>() {
    var datas:MutableList<PayTypeCheckModelBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeHolder {
        return  PayTypeHolder(LayoutPaytypeItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: PayTypeHolder, position: Int) {
        val bean = datas[position]
        // Glide loads the icon into the row's image view, using the row view's context.
        Glide.with(holder.bind.root.context).load(bean.icon).into(holder.bind.ivImg)
        holder.bind.tvTxt.text = bean.text
        // The previous listener is dropped first, so it cannot fire for the old item when this
        // recycled box changes state.
        holder.bind.cb.setOnCheckedChangeListener(null)
        holder.bind.cb.isChecked = bean.isChecked
        // Only a change to checked is handled. Unchecking a box leaves the data alone, so that
        // bean's flag stays true until the next selection.
        holder.bind.cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                datas.forEach {
                    it.isChecked = false
                }
                bean.isChecked = true
                // Rebinding every row updates all the other boxes from their cleared flags.
                notifyDataSetChanged()
            }
        }
    }

    class PayTypeHolder(var bind:LayoutPaytypeItemBinding):RecyclerView.ViewHolder(bind.root)
}
