/*
 * Confirms a successful activation. onCreateView sets the dialog up so that neither back nor an
 * outside tap can close it. onStart sizes it to 300 dp wide, and the confirm button runs onConfirm
 * and then dismisses.
 */
package com.ralsarex.syjs.client.ui.page.main.core.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.databinding.FragmentCardActivationSuccBinding
import com.ralsarex.syjs.client.utils.DensityUtil

/**
 * 激活成功弹窗. Only the confirm button closes it (back and outside taps are off), and
 * [onConfirm] runs before dismiss, while the host is still there to act on it.
 */
class CardActivationSuccFragment(val onConfirm: () -> Unit = {}) : DialogFragment() {

    // Set in onCreateView; reading it earlier throws.
    lateinit var mViewBinding: FragmentCardActivationSuccBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentCardActivationSuccBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        // With back also turned off, the user can leave only through the confirm button.
        dialog?.setCancelable(false)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            DensityUtil.dip2px(requireContext(), 300f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnConfirm.setOnClickListener {
            // The callback is held in this instance only. A dialog the system recreates gets the
            // default empty block, so confirming then just closes it.
            onConfirm()
            dismiss()
        }
    }
}
