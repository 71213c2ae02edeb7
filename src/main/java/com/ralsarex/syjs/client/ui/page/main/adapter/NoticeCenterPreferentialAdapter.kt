/*
 * Shows NoticeResultBean notices in the second notice row layout, with title, time, body and an
 * unread marker. Unlike the order adapters, it takes no callbacks. Tapping a row only marks it
 * read locally; there is no delete action and nothing is reported to the caller. Items build up
 * through setData and are read by position in onBindViewHolder.
 */
package com.ralsarex.syjs.client.ui.page.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.databinding.LayoutNoticeCenterHolder2Binding
import com.ralsarex.syjs.client.extensions.INVISIBLE
import com.ralsarex.syjs.client.extensions.VISIBLE

class NoticeCenterPreferentialAdapter() :
    RecyclerView.Adapter<NoticeCenterPreferentialAdapter.NoticeCenterOrderHolder>() {

    val noticeList = mutableListOf<NoticeResultBean>()


    /**
     * New items are appended to the current list, so reloads stack up unless noticeList is
     * cleared first.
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
            LayoutNoticeCenterHolder2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: NoticeCenterOrderHolder, position: Int) {
        val item = noticeList[position]
        with(holder.bind) {
            Glide.with(ivImg).load("").into(ivImg)
            tvTitle.text = item.title
            tvTime.text = item.createTime
            tvSubTitle.text = item.body
            // A readFlag of 0 shows the marker; every other value hides it.
            item.readFlag.let {
                if (it == 0) {
                    VISIBLE(tvRead)
                } else {
                    INVISIBLE(tvRead)
                }
            }
            // The read state lives only in the item object, so it survives rebinding. It is
            // replaced by whatever the new beans carry when the list is loaded again.
            llBody.setOnClickListener{
                item.readFlag = 1
                INVISIBLE(tvRead)
                // The full rebind keeps the marker in step with readFlag when this holder is
                // reused for another row.
                notifyDataSetChanged()
            }
        }

    }


    class NoticeCenterOrderHolder(val bind: LayoutNoticeCenterHolder2Binding) :
        RecyclerView.ViewHolder(bind.root)
}
