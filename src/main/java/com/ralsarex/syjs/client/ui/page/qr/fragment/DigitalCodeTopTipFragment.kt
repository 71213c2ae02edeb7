/*
 * Shows a tip dialog whose only action is a close control. It takes no arguments and has a
 * no-argument constructor, so the system can recreate it without losing state. Gravity is set to
 * bottom in onCreateView and then replaced by center in onStart, which runs later. onStart also
 * makes the window full width with content height, gives it a transparent background and applies
 * the bottom-style animation.
 */
package com.ralsarex.syjs.client.ui.page.qr.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.databinding.FragmentDigitaltoptipBinding

/**
 * 数字码顶部提示弹窗
 */
class DigitalCodeTopTipFragment () : DialogFragment() {


    /**
     * Set in onCreateView; onViewCreated relies on it already being assigned.
     */
    lateinit var mViewBinding: FragmentDigitaltoptipBinding
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // Full width, height sized to content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER or Gravity.CENTER)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.MineMyDialogStyleBottom)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.BOTTOM
        // Throws if there is no dialog window, so this fragment must be shown as a dialog.
        dialog!!.window!!.attributes = layoutParams
        mViewBinding =  DataBindingUtil.inflate(inflater, R.layout.fragment_digitaltoptip,container , false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.tvClose.setOnClickListener {
            dismiss()
        }
    }

    companion object{
        /**
         * Returns a new instance with no arguments.
         */
        fun newInstance(): DigitalCodeTopTipFragment {
            return DigitalCodeTopTipFragment()
        }
    }

}
