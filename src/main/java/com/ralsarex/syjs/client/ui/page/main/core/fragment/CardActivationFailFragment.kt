package com.ralsarex.syjs.client.ui.page.main.core.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.databinding.FragmentCardActivationFailBinding
import com.ralsarex.syjs.client.utils.DensityUtil

/**
 * 激活失败弹窗: shows the server's [message]. Like TipDialogFragment, the argument lives only in
 * this instance, so a dialog the system recreates shows the layout's default text.
 */
class CardActivationFailFragment(val message: String = "") : DialogFragment() {

    lateinit var mViewBinding: FragmentCardActivationFailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentCardActivationFailBinding.inflate(inflater, container, false)
        // Transparent window, so the rounded card in the layout is what shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside taps are off, but the dialog stays cancelable, so back still closes it.
        dialog?.setCanceledOnTouchOutside(false)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // 300 dp wide, set in onStart once the window exists; the height follows the content.
        dialog?.window?.setLayout(
            DensityUtil.dip2px(requireContext(), 300f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty message keeps the layout's default text instead of blanking it.
        if (message.isNotEmpty()) {
            mViewBinding.tvContent.text = message
        }
        mViewBinding.btnConfirm.setOnClickListener {
            dismiss()
        }
    }
}
