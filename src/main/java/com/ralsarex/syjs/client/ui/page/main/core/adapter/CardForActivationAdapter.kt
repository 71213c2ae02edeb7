/*
 * A RecyclerView adapter that shows one row per CardForActivationBean in datas. Each row shows the
 * name, the purchase date, an expiry tip, the card face image loaded through Glide, and an icon
 * chosen by payType. Tapping a row opens CardActivationEnterInfoActivity with that bean's code and
 * dates. The adapter never calls a notify method itself, so whoever replaces or changes datas must
 * notify it.
 */
package com.ralsarex.syjs.client.ui.page.main.core.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.CardForActivationBean
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.databinding.ItemCardActivationBinding
import com.ralsarex.syjs.client.ui.page.main.core.CardActivationEnterInfoActivity

class CardForActivationAdapter : RecyclerView.Adapter<CardForActivationAdapter.CardForActivationHolder>() {
    lateinit var block: ((CouponInfoBean) -> Unit)
    /**
     * This list is the only source for the rows. getItemCount and onBindViewHolder both read it by
     * position.
     */
    var datas: MutableList<CardForActivationBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardForActivationHolder {
        return CardForActivationHolder(
            ItemCardActivationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: CardForActivationHolder, position: Int) {
        val bean = datas[position]
        holder.bind.tvTitle.text = bean.name
        holder.bind.tvTime.text = "购买日期：" + bean.createTime
        // The tip puts expiredTime into a fixed sentence as it is, with no date formatting.
        holder.bind.tvTip.text = "请于" + bean.expiredTime + "日前激活，否则兑换码将过期无法激活"
        Glide.with(holder.bind.root.context).load(bean.cardFaceUrl).into(holder.bind.ivImg)
        // The icon is icon_nianka only when payType is exactly 0. Every other value, such as 1 or
        // 2, gets icon_duihuanka.
        if (bean.payType == 0) {
            holder.bind.ivCardState.setImageResource(R.mipmap.icon_nianka)
        } else {
            holder.bind.ivCardState.setImageResource(R.mipmap.icon_duihuanka)
        }
        // The click listener is set again on every bind, so a recycled row always opens the item
        // it currently shows. The extras carry code, expiredTime and cardEndTime under the names
        // redeemCode, expiredTime and cardEndTime.
        holder.bind.root.setOnClickListener {
            val intent = Intent(holder.bind.root.context, CardActivationEnterInfoActivity::class.java)
            intent.putExtra("redeemCode", bean.code)
            intent.putExtra("expiredTime", bean.expiredTime)
            intent.putExtra("cardEndTime", bean.cardEndTime)
            holder.bind.root.context.startActivity(intent)
        }
    }


    /**
     * The holder only keeps the inflated binding, so onBindViewHolder can reach the row's views.
     */
    class CardForActivationHolder(var bind: ItemCardActivationBinding) : RecyclerView.ViewHolder(bind.root)
}
