/*
 * Lists bound cards with the owner name, mobile number and card number, plus a delete icon per
 * row. A tap on that icon is passed to the caller through block. The adapter removes nothing
 * itself, so the caller must update datas and refresh.
 */
package com.ralsarex.syjs.client.ui.page.qr.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.bean.BindCardBean
import com.ralsarex.syjs.client.databinding.ItemUserListBinding

class UserListAdapter : RecyclerView.Adapter<UserListAdapter.UserListHolder>() {
    /**
     * Must be assigned before any delete icon is tapped, since calling it uninitialised throws.
     */
    lateinit var block: (rightId: Int) -> Unit
    var datas: MutableList<BindCardBean> = mutableListOf()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserListHolder {
        val bind = ItemUserListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UserListHolder(bind)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: UserListHolder, position: Int) {
        val data = datas[position]
        holder.bind.tvName.text = data.ownUserName
        holder.bind.tvTitle.text = data.ownMobile
        holder.bind.tvTitle2.text = data.cardNo
        // Only productType "2" hides the icon, and INVISIBLE keeps its layout space. Any other
        // value shows the icon.
        holder.bind.ivDel.visibility =if(data.productType=="2") View.INVISIBLE else View.VISIBLE
        holder.bind.ivDel.setOnClickListener {
            block(data.rightId)
        }
    }

    class UserListHolder(var bind: ItemUserListBinding) : RecyclerView.ViewHolder(bind.root)

}
