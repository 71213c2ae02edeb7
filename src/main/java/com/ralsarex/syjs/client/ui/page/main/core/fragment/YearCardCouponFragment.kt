package com.ralsarex.syjs.client.ui.page.main.core.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.YearCardCouponBean
import com.ralsarex.syjs.client.databinding.FragmentYearCardCouponBinding
import com.ralsarex.syjs.client.ui.page.main.core.adapter.YearCardCouponAdapter
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.YearCardViewModel
import com.ralsarex.syjs.client.utils.DensityUtil

/**
 * Constructor arguments are not saved in the fragment's arguments, so if the system recreates this
 * dialog after process death or a configuration change, it closes.
 */
class YearCardCouponFragment(val viewmodel: YearCardViewModel = YearCardViewModel(), val block: (List<YearCardCouponBean>) -> Unit = {}) :
        DialogFragment() {

    lateinit var mViewBinding: FragmentYearCardCouponBinding
    val adapter = YearCardCouponAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved, so a dialog that the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    companion object {
        fun newInstance(
            viewmodel: YearCardViewModel,
            block: (List<YearCardCouponBean>) -> Unit
        ): YearCardCouponFragment {
            return YearCardCouponFragment(viewmodel,block)
        }
    }



    /**
     * Layout is applied in onStart because the window size set before the dialog shows is
     * overridden; the height is fixed at 400dp, full width, anchored to the bottom.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        window?.let {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(window.context, 400f)
            )
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setWindowAnimations(R.style.MineMyDialogStyleBottom) // 添加动画
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.BOTTOM
        // Force-unwraps dialog and window; onCreateView runs after the dialog is built here, but
        // this fragment must not be embedded as a plain Fragment.
        dialog!!.window!!.attributes = params
        // Outside taps do not dismiss; the close icon is the way out.
        dialog!!.setCanceledOnTouchOutside(false)

        mViewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_year_card_coupon,
            container,
            false
        )
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.viewModel = viewmodel
        // Open the dialog only after the list has loaded; a recreated dialog, which closes, has
        // none. The items are copied once and later changes to the LiveData are not reflected.
        adapter.datas.addAll(viewmodel.yearCardCouponList.value.orEmpty())
        mViewBinding.rvYearcardCoupon.adapter = adapter

        mViewBinding.ivClose.setOnClickListener {
            dismiss()

        }

    }
}
