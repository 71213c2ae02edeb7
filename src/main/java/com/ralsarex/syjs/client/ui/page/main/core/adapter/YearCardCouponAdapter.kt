/*
 * Shows a list of year-card coupons, each with its title, validity period, discount amount and a
 * claim button whose state depends on whether the coupon was already received and whether any
 * stock remains. The caller fills datas and must set viewModel before any claim button is tapped.
 * A tap calls the view model's receive with the coupon id. On success the bean is marked received
 * in place, the coupon at position 0 is also pushed to yearCardCouponListFirst, and the whole list
 * is rebound so the button shows its new state.
 */
package com.ralsarex.syjs.client.ui.page.main.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.SYJSApplication
import com.ralsarex.syjs.client.bean.YearCardCouponBean
import com.ralsarex.syjs.client.databinding.ItemYearCardCouponBinding
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.YearCardViewModel
import java.math.BigDecimal

class YearCardCouponAdapter : RecyclerView.Adapter<YearCardCouponAdapter.YearCardCouponHolder>(){
    /**
     * Backing list read on every bind; after the caller changes it, a notify call is needed for
     * the rows to update.
     */
    var datas = mutableListOf<YearCardCouponBean>()
    lateinit var viewModel: YearCardViewModel

    class YearCardCouponHolder(var bind: ItemYearCardCouponBinding) : RecyclerView.ViewHolder(bind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearCardCouponHolder {
        val inflate = ItemYearCardCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return YearCardCouponHolder(inflate)
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: YearCardCouponHolder, position: Int) {
        val bean: YearCardCouponBean = datas[position]
        holder.bind.tvTitle.text = bean.couponName
        // With a start date the period reads start~end; otherwise it reads as valid for validDays
        // days after claiming.
        if (bean.startDate != null) {
            holder.bind.tvEndTime.text =
                bean.startDate + "~" + bean.endDate
        } else {
            holder.bind.tvEndTime.text =
                "领取后" + bean.validDays + "天有效"
        }
        // The amount is divided by 100 for display, e.g. 1250 becomes "12.5" and 100 becomes "1";
        // zero skips the division and shows "0".
        val priceStr = if (bean.amountMoney != 0) {
            BigDecimal(bean.amountMoney).divide(
                BigDecimal(100)
            ).toString()
        } else {
            "0";
        }
        holder.bind.price.text = priceStr
        holder.bind.tvYouhui.text = "立减${priceStr}元"

        // Already received wins over stock, so a received coupon shows as received even when none
        // are left.
        if (bean.receiveStatus == 1) {
            holder.bind.btnLingqu.isEnabled = false
            holder.bind.btnLingqu.text = "已领取"
        } else {
            if (bean.receveNum < bean.provideNum) {
                holder.bind.btnLingqu.isEnabled = true
                holder.bind.btnLingqu.text = "领券"
            } else {
                holder.bind.btnLingqu.isEnabled = false
                holder.bind.btnLingqu.text = "已抢光"
            }
        }

        holder.bind.btnLingqu.setOnClickListener {
            // The bean's state is checked again at tap time, so only unreceived coupons with stock
            // left start a request.
            if (bean.receiveStatus != 1) {
                if (bean.receveNum < bean.provideNum) {
                    receiveCouponFun(position, bean)
                }
            }
        }
    }

    private fun receiveCouponFun(position: Int, bean: YearCardCouponBean) {
        viewModel.receive(bean.id,  {
            bean.receiveStatus = 1
            // Only the coupon at adapter position 0 is published to yearCardCouponListFirst;
            // postValue lets the callback run off the main thread.
            if (position == 0) {
                viewModel.yearCardCouponListFirst.postValue(bean)
            }

            notifyDataSetChanged()
        }, {
            // Failure text is shown with the application context, so no activity reference is
            // needed.
            Toast.makeText(SYJSApplication.instance, it, Toast.LENGTH_LONG).show()
        })
    }
}
