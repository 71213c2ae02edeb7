package com.ralsarex.syjs.client.ui.page.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.databinding.LayoutNoticeCenterHolder1Binding
import com.ralsarex.syjs.client.extensions.INVISIBLE
import com.ralsarex.syjs.client.extensions.VISIBLE

/**
 * Notice list with one icon resource for every row. onOpen runs when a row is opened and
 * onDelete runs when it is deleted.
 */
class NoticeCenterOrderAdapter(
    val iconRes: Int,
    val onOpen: (NoticeResultBean) -> Unit,
    val onDelete: (NoticeResultBean) -> Unit
) :
    RecyclerView.Adapter<NoticeCenterOrderAdapter.NoticeCenterOrderHolder>() {

    val noticeList = mutableListOf<NoticeResultBean>()


    /**
     * New items are appended to what is already shown, so a caller must clear noticeList before a
     * reload to avoid duplicates. A null list adds nothing but still redraws.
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
            // A readFlag of 0 shows the unread mark. Any other value hides it, but the row keeps
            // its space because the view is made invisible, not removed.
            item.readFlag.let {
                if (it == 0) {
                    VISIBLE(tvRead)
                } else {
                    INVISIBLE(tvRead)
                }
            }
            llBody.setOnClickListener{
                // The flag is set before the callback runs, so the callback already sees the item
                // as read.
                item.readFlag = 1
                INVISIBLE(tvRead)
                onOpen(item)
                notifyDataSetChanged()
            }
            btnDelete.setOnClickListener{
                // The swipe menu is closed first, so the recycled row is not left open.
                smlBody.quickClose()
                onDelete(item)
                // remove takes out the first element equal to item, and the full refresh then
                // rebinds every row.
                noticeList.remove(item)
                notifyDataSetChanged()

            }
        }

    }


    class NoticeCenterOrderHolder(val bind: LayoutNoticeCenterHolder1Binding) :
        RecyclerView.ViewHolder(bind.root)
}
