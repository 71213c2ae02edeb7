/*
 * Asks the user to go to real-name verification. Submit opens RealNameActivity, sets
 * DataStoreUtil.showVipDialogStatus to false and closes the dialog. Cancel only closes it and
 * leaves that flag as it was.
 */
package com.ralsarex.syjs.client.ui.page.main.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.databinding.DialogToVipBinding
import com.ralsarex.syjs.client.ui.page.main.RealNameActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil

/**
 * 去认证vip
 */
class ToVipDialog : DialogFragment() {
    lateinit var mViewBinding: DialogToVipBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DialogToVipBinding.inflate(inflater)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //dialog点击外部不能消失
        dialog?.setCanceledOnTouchOutside(false)

        return mViewBinding.root
    }

    /**
     * The width is set in onStart because the dialog window has been set up by then. Setting it
     * makes the dialog span the full screen width.
     */
    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = resources.displayMetrics.widthPixels
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        mViewBinding.btnSubmit.setOnClickListener {
            val intent = Intent(context, RealNameActivity::class.java)
            context?.startActivity(intent)
            // Only the submit path clears this flag; dismissing through cancel leaves it
            // unchanged.
            DataStoreUtil.showVipDialogStatus.postValue(false)
            dismiss()
        }
    }

    companion object {
        fun newInstance(): ToVipDialog {
            return ToVipDialog()
        }
    }
}
