/*
 * Shows a non-cancelable confirmation with a back button and a confirm button. Confirm reports 1
 * to the callback before dismissing. Back only dismisses and never calls the callback, so the
 * caller is not told when the user backs out.
 */
package com.ralsarex.syjs.client.ui.page.main.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.databinding.DialogItemAuthBinding

/**
 * The click callback is held in a constructor property rather than in arguments. If the system
 * recreates this fragment, it closes.
 */
class ItemAuthDialog(var btnClick: ItemAuthDialogClick = object : ItemAuthDialogClick { override fun onClick(index: Int) {} }) : DialogFragment() {

    companion object {
        fun newInstance(btnClick: ItemAuthDialogClick) =
            ItemAuthDialog(btnClick)
    }


    // Assigned in onCreateView and read by the listeners set up in onViewCreated.
    lateinit var mViewBinding: DialogItemAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved, so a dialog that the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_item_auth, container, false
        )
        // A transparent window background lets the layout's own shape show through.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnBack.setOnClickListener {
            dismiss()
        }
        mViewBinding.btnConfirm.setOnClickListener {
            // The callback runs before dismiss, while the fragment is still attached.
            btnClick.onClick(1)
            dismiss()
        }
    }


    // This dialog only ever passes the value 1.
    interface ItemAuthDialogClick {
        fun onClick(index: Int)
    }
}
