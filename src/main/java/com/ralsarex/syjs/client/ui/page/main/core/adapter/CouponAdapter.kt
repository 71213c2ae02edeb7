/*
 * A RecyclerView adapter for coupons that lets at most count of them be checked at once. Each
 * bean's check flag holds its state, and selectCount tracks how many checks were made through
 * changeStatus. Rebinding restores each checkbox from the bean. Tapping tvMore flips tipCheck to
 * show or hide the memo. Amounts are stored as whole hundredths and shown divided by 100.
 */
package com.ralsarex.syjs.client.ui.page.main.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.databinding.ItemCouponBinding
import java.math.BigDecimal

class CouponAdapter(val count:Int) : RecyclerView.Adapter<CouponAdapter.CouponHolder>() {
    lateinit var block:(CouponInfoBean)->Unit
    /**
     * This starts at 0 and only changes in changeStatus. It is not counted again from the check
     * flags when datas is replaced.
     */
    var selectCount:Int = 0
    var datas:List<CouponInfoBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder {
        return CouponHolder(ItemCouponBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val bean = datas[position]
        holder.bind.tvTitle.text = bean.couponName
        holder.bind.tvTitle3.text = bean.useStartDate+"-"+bean.useEndDate
        // drop the listener of a recycled holder so it does not fire for its previous item
        holder.bind.cbCheck.setOnCheckedChangeListener(null)
        holder.bind.cbCheck.isChecked = bean.check
        // An amount of 1550 shows as "15.5", 100 shows as "1" and 5 shows as "0.05". Dividing by
        // 100 always has an exact result, so divide never throws here.
        val money = if(bean.amountMoney!=0){
            BigDecimal(bean.amountMoney).divide(BigDecimal(100)).toString()
        }else{
            "0"
        }
        holder.bind.price.text = money
        holder.bind.tvYouhui.text = "立减"+money+"元"
        holder.bind.tvTip.text = bean.memo
        if(bean.tipCheck){
            holder.bind.tvTip.visibility = View.VISIBLE
        }else{
            holder.bind.tvTip.visibility = View.GONE
        }
        // The flag is stored on the bean, and all rows are rebound, so the memo state survives
        // when views are recycled.
        holder.bind.tvMore.setOnClickListener {
            bean.tipCheck = !bean.tipCheck
            notifyDataSetChanged()
        }

        holder.bind.cbCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            changeStatus(isChecked,bean,buttonView)
        }

    }

    /**
     * Suppose count is 2 and two coupons are already checked. Checking a third one sets its box
     * back to false, and selectCount stays at 2.
     */
    private fun changeStatus(
        isChecked: Boolean,
        bean: CouponInfoBean,
        buttonView: CompoundButton
    ) {
        if(isChecked){
            if(selectCount<count){
                selectCount++
                bean.check = true
                buttonView.isChecked = true
            }else{
                // Setting the box to false here fires the listener again with false. The bean's
                // check flag is still false, so that second call changes nothing.
                buttonView.isChecked = false
            }
        }else{
            buttonView.isChecked = false
            // The count only goes down for a bean that was really counted, so a box that was
            // reverted cannot push selectCount below the real number.
            if(bean.check){
                selectCount--
                bean.check = false
            }
        }
    }

    class CouponHolder(var bind:ItemCouponBinding):RecyclerView.ViewHolder(bind.root)
}
