/*
 * Shows a fixed-width confirm dialog. onCreateView inflates the binding and sets up the dialog,
 * onStart sizes its window, and onViewCreated makes the confirm button dismiss it. Taps outside do
 * nothing, but back still closes the dialog because only setCanceledOnTouchOutside is turned off.
 */
package com.ralsarex.syjs.client.ui.page.main.core.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.databinding.FragmentCardErrtipBinding
import com.ralsarex.syjs.client.utils.DensityUtil

/**
 * Shown when ordering a year card is refused with code 518: the card cannot be bought or
 * activated for this account now. Its text is in the layout.
 */
class CardActivationErrFragment : DialogFragment() {

    lateinit var mViewBinding: FragmentCardErrtipBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentCardErrtipBinding.inflate(inflater, container, false)
        // The transparent window background lets the layout's own card be what shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Converts 300 dp to pixels for this screen and sets the width in onStart, once the window
        // is ready. The height follows the content.
        dialog?.window?.setLayout(
            DensityUtil.dip2px(requireContext(), 300f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnConfirm.setOnClickListener {
            dismiss()
        }
    }
}
