/*
 * Shows a tip dialog with only a confirm button, which runs the constructor callback and then
 * closes it. The window is left undimmed and has no background, and the dialog is set
 * non-cancelable. The binding is assigned in onCreateView and read in onViewCreated, so the view
 * has to exist before the confirm listener is attached.
 */
package com.ralsarex.syjs.client.ui.page.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.ralsarex.syjs.client.databinding.QrAppendInfoDialogTipBinding

class AppendInfoDialogFragment(val confirm: () -> Unit = {}) : DialogFragment() {

    companion object {
        fun newInstance(confirm: () -> Unit) =
            AppendInfoDialogFragment(confirm)
    }


    // Assigned in onCreateView; reading it before that throws.
    lateinit var mViewBinding: QrAppendInfoDialogTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved, so a dialog that the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = QrAppendInfoDialogTipBinding.inflate(inflater)
        // A dim amount of 0 leaves whatever is behind the dialog unshaded.
        dialog?.window?.setDimAmount(0f)
        dialog?.window?.setBackgroundDrawable(null)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnConfirm.setOnClickListener {
            confirm.invoke()
            dismiss()
        }
    }


}
