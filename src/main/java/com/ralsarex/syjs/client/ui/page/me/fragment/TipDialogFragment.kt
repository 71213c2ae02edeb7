/*
 * A two-button tip dialog whose title, text and callbacks are held in constructor fields, not in
 * an arguments bundle. The newInstance overloads build it, the shorter one with a no-op cancel.
 * onCreateView inflates the binding and sets up the window, then onViewCreated fills the texts and
 * wires the buttons, each running its callback before dismissing.
 */
package com.ralsarex.syjs.client.ui.page.me.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.databinding.DialogTipBinding

/**
 *@ClassName TipDialogFragment
 */
class TipDialogFragment(
    val title: String? = "",
    val content: String? = "",
    val confirm: () -> Unit = {},
    val cancel: () -> Unit = {}

) : DialogFragment() {

    companion object {

        /**
         * With this overload the Cancel button only dismisses, since cancel is an empty lambda.
         */
        fun newInstance(
            title: String? = "",
            content: String? = "",
            confirm: () -> Unit
        ): TipDialogFragment {
            return TipDialogFragment(
                title, content, confirm, {}
            )
        }

        fun newInstance(
            title: String? = "",
            content: String? = "",
            confirm: () -> Unit,
            cancel: () -> Unit
        ): TipDialogFragment {


            return TipDialogFragment(
                title, content, confirm, cancel
            )
        }
    }

    // Assigned in onCreateView; onViewCreated relies on that order, and reading it earlier throws.
    lateinit var mViewBinding: DialogTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved, so a dialog that the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogTipBinding.inflate(inflater)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only outside touches are blocked; the back key can still close the dialog, and then
        // neither callback runs.
        dialog?.setCanceledOnTouchOutside(false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title or content keeps the layout's own text; any non-null string, the default
        // included, replaces it.
        title?.let {
            mViewBinding.tvTitle.text = it
        }
        content?.let {
            mViewBinding.tvContent.text = it
        }

        // The callback runs before dismiss, so it runs while the dialog is still attached.
        mViewBinding.btnCancel.setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        mViewBinding.btnConfirm.setOnClickListener {
            confirm()
            dismiss()
        }
    }

}
