/*
 * Lists bound cards so the user can pick one. Each row shows the owner name, product name and end
 * date, with a check icon on the selected entry. The selection lives in each bean's isCheck flag
 * rather than in the adapter, and tapping a row rewrites those flags and redraws the whole list.
 */
package com.ralsarex.syjs.client.ui.page.qr.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.BindCardBean
import com.ralsarex.syjs.client.databinding.ItemUserchangeBinding

class UserChangeAdapter : RecyclerView.Adapter<UserChangeAdapter.ChangeUserHolder>() {
    var datas: MutableList<BindCardBean> = mutableListOf()
    private var selectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserChangeAdapter.ChangeUserHolder {
        val bind = ItemUserchangeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChangeUserHolder(bind)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: UserChangeAdapter.ChangeUserHolder, position: Int) {
        val data = datas[position]
        holder.bind.tvName.text = data.ownUserName
        holder.bind.tvTitle.text = data.productName
        holder.bind.tvTitle2.text = data.endDate
        if (data.isCheck) {
            holder.bind.cbCheck.setImageResource(R.mipmap.icon_qr_user_check)
        } else {
            // Rows are recycled, so the icon must be cleared here, or an unchecked item could keep
            // a check from an earlier binding.
            holder.bind.cbCheck.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            // Clearing every flag first leaves only the tapped bean checked. For example, if A is
            // checked and B is tapped, A ends false and B ends true. A full refresh is used
            // because the previously checked row can be anywhere.
            datas.forEach { it.isCheck = false }
            data.isCheck = true
            notifyDataSetChanged()
        }
    }
    class ChangeUserHolder(var bind: ItemUserchangeBinding) : RecyclerView.ViewHolder(bind.root)

}
