/*
 * Lists NoticeResultBean notices with a shared icon, title, time, body and an unread marker, and
 * reports row opens and deletes through onOpen and onDelete. setData appends to noticeList rather
 * than replacing it, so repeated loads stack up unless the caller clears the list first. Opening a
 * row sets readFlag to 1 on the item object itself. Deleting a row removes it from noticeList only
 * after onDelete has received it.
 */
package com.ralsarex.syjs.client.ui.page.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.databinding.LayoutNoticeCenterHolder1Binding
import com.ralsarex.syjs.client.extensions.INVISIBLE
import com.ralsarex.syjs.client.extensions.VISIBLE

class NoticeCenterOrderLocalAdapter(
    val iconRes: Int,
    val onOpen: (NoticeResultBean) -> Unit,
    val onDelete: (NoticeResultBean) -> Unit
) :
    RecyclerView.Adapter<NoticeCenterOrderLocalAdapter.NoticeCenterOrderHolder>() {

    val noticeList = mutableListOf<NoticeResultBean>()


    /**
     * A null list adds nothing but still triggers a full redraw.
     */
    fun setData(list: List<NoticeResultBean>?) {
        list?.let {
            noticeList.addAll(list)
        }
        notifyDataSetChanged()

    }


    override fun getItemCount(): Int {
        return noticeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeCenterOrderHolder {
        return NoticeCenterOrderHolder(
            LayoutNoticeCenterHolder1Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: NoticeCenterOrderHolder, position: Int) {
        val item = noticeList[position]
        with(holder.bind) {
            Glide.with(ivImg).load(iconRes).into(ivImg)
            tvTitle.text = item.title
            tvTime.text = item.createTime
            tvSubTitle.text = item.body
            // Only a readFlag of 0 shows the marker; any other value, such as 1 or 2, hides it.
            item.readFlag.let {
                if (it == 0) {
                    VISIBLE(tvRead)
                } else {
                    INVISIBLE(tvRead)
                }
            }
            llBody.setOnClickListener{
                // The item is marked read before onOpen(item), so the handler gets the updated
                // flag.
                item.readFlag = 1
                INVISIBLE(tvRead)
                onOpen(item)
                // A full redraw is used because the item changed in place and no position is
                // tracked, so every visible row is rebound.
                notifyDataSetChanged()
            }
            btnDelete.setOnClickListener{
                smlBody.quickClose()
                // onDelete runs before removal, so the callback receives an item that is still in
                // noticeList.
                onDelete(item)
                // remove deletes the first element equal to item by equals, and then the whole
                // list is redrawn.
                noticeList.remove(item)
                notifyDataSetChanged()

            }
        }

    }


    class NoticeCenterOrderHolder(val bind: LayoutNoticeCenterHolder1Binding) :
        RecyclerView.ViewHolder(bind.root)
}
