package com.ralsarex.syjs.client.ui.page.main.core.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.databinding.FragmentCouponBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.page.main.core.adapter.CouponAdapter
import com.ralsarex.syjs.client.utils.DensityUtil

/**
 * Bottom dialog for picking the coupons of an order; at most [count] may be ticked.
 *
 * The dialog works on copies of [list], so closing it leaves the caller's coupons as they were;
 * confirming hands the copies, with their new ticks, to [onConfirm]. The add button closes the
 * dialog and runs [onAddCoupon] (add a coupon by code).
 */
class CouponFragment(
    val count: Int = 0,
    val list: List<CouponInfoBean?> = emptyList(),
    val onConfirm: (List<CouponInfoBean?>) -> Unit = {},
    val onAddCoupon: () -> Unit = {}
) : DialogFragment() {

    lateinit var mViewBinding: FragmentCouponBinding

    // An ArrayList fits CouponAdapter.datas whether that is declared List, MutableList or
    // ArrayList.
    private val coupons: ArrayList<CouponInfoBean> = ArrayList(list.filterNotNull().map { it.copy() })

    // The adapter gets the limit now; its list and selected count are set in onViewCreated.
    private val adapter = CouponAdapter(count)

    /** Same window as YearCardCouponFragment: full width, fixed height, at the bottom. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(it.context, 450f)
            )
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setWindowAnimations(R.style.MineMyDialogStyleBottom)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentCouponBinding.inflate(inflater, container, false)
        // Outside taps are off; back still closes the dialog and drops the ticks made here.
        dialog?.setCanceledOnTouchOutside(false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ticks beyond the limit (the count went down since they were made) are dropped, the
        // earliest ones kept, so the adapter starts within its limit.
        var free = count
        // Example: count 2 with ticks on coupons 1, 3 and 4 keeps 1 and 3 and clears 4.
        coupons.forEach {
            if (it.check) {
                // With a count of 0 or less, every tick is cleared.
                if (free > 0) free-- else it.check = false
            }
        }
        // Counted after the trim, so it never exceeds the limit.
        adapter.selectCount = coupons.count { it.check }
        // The adapter holds this same list, so coupons is what the confirm button hands over.
        adapter.datas = coupons

        // Example: count 3 shows "最多可选3张".
        mViewBinding.tvTip.text = "最多可选${count}张"
        mViewBinding.rvCoupon.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding.rvCoupon.adapter = adapter
        if (coupons.isEmpty()) {
            mViewBinding.rvCoupon.GONE()
            mViewBinding.tvNoCoupon.VISIBLE()
        } else {
            mViewBinding.rvCoupon.VISIBLE()
            mViewBinding.tvNoCoupon.GONE()
        }

        // Closing without confirm drops the ticks; the caller's list was never touched.
        mViewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mViewBinding.btnSub.setOnClickListener {
            // The whole list goes back, unticked coupons included.
            onConfirm(coupons)
            dismiss()
        }
        mViewBinding.btnOpen.setOnClickListener {
            // Closed without onConfirm, so ticks made here are dropped before onAddCoupon runs.
            dismiss()
            onAddCoupon()
        }
    }
}
