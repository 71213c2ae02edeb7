/*
 * Binds a user's coupons to list rows, showing the name, validity range, amount in yuan and an
 * expandable description. The go-use tap is handed back to the owning CardListActivity through
 * getCouponDetail. Each bean keeps its expanded state in tipCheck, so that state survives row
 * recycling.
 */
package com.ralsarex.syjs.client.ui.page.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.databinding.ItemCardlistCouponBinding
import com.ralsarex.syjs.client.ui.page.me.CardListActivity
import java.math.BigDecimal

class CardListCouponAdapter(internal var context: CardListActivity) : RecyclerView.Adapter<CardListCouponAdapter.CardListCouponHolder>() {

    var datas: MutableList<CouponInfoBean> = arrayListOf()
    lateinit var block: (CouponInfoBean) -> Unit


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardListCouponHolder {
        val binding = ItemCardlistCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardListCouponHolder(binding)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: CardListCouponHolder, position: Int) {
        var data: CouponInfoBean = datas[position]

        holder.bind.tvTitle.text = data.couponName//优惠券名称
        holder.bind.tvTitle3.text = "${data.useStartDate}-${data.useEndDate}"//有效期
        var price = "0"
        if(data.amountMoney!=0){
            // amountMoney is in fen: 1250 becomes 12.5 and 100 becomes 1. Dividing by 100 always
            // terminates, so BigDecimal.divide without a scale cannot throw here, and zero keeps
            // the literal "0".
            price = BigDecimal(data.amountMoney).divide(BigDecimal(100)).toString()
        }

        holder.bind.price.text = price//优惠金额（元）
        holder.bind.tvYouhui.text = "立减${price}元"//优惠金额（元）
        holder.bind.tvTip.text = data.memo//优惠券描述
        if(data.tipCheck){
            holder.bind.tvTip.visibility = View.VISIBLE
        }else{
            holder.bind.tvTip.visibility = View.GONE
        }

        holder.bind.tvMore.setOnClickListener {
            // Flipping the flag on the bean and rebinding every row lets the check above show or
            // hide tvTip for this coupon.
            data.tipCheck = !data.tipCheck
            notifyDataSetChanged()
        }

        holder.bind.tvGoUse.setOnClickListener {
            context.getCouponDetail(data.id)
        }
    }

    class CardListCouponHolder(var bind: ItemCardlistCouponBinding) : RecyclerView.ViewHolder(bind.root)
}
