/*
 * Asks the user to consent to an agreement. Refuse reports 0 to the callback and closes the
 * dialog. Confirm reports 1 and closes only when the privacy checkbox is ticked; otherwise a toast
 * asks the user to tick it and the dialog stays open. Tapping the agreement text opens it in
 * BrowserActivity. The binding is filled in onCreateView, and the listeners are attached in
 * onViewCreated, which runs after it.
 */
package com.ralsarex.syjs.client.ui.page.main.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.databinding.DialogHomeAuthBinding
import com.ralsarex.syjs.client.ui.activity.BrowserActivity

/**
 * The callback is passed in through the constructor, so it is not kept in arguments. A fragment
 * the system recreates closes.
 */
class HomeAuthDialog(var btnClick: HomeAuthDialogClick = object : HomeAuthDialogClick { override fun onClick(index: Int) {} }) : DialogFragment() {

    companion object {
        fun newInstance(btnClick: HomeAuthDialogClick) =
            HomeAuthDialog(btnClick)
    }


    // Assigned in onCreateView; the click listeners in onViewCreated depend on it.
    lateinit var mViewBinding: DialogHomeAuthBinding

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
            inflater, R.layout.dialog_home_auth, container, false
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The font tag colors only the bracketed agreement title, not the leading words.
        mViewBinding.tvPrivacy.text =
            Html.fromHtml("我已阅读<font color='#4CA7F8'>《江苏省公共服务平台（苏心游）用户资料归集协议》</font>")
        dialog?.setCancelable(false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnRefuse.setOnClickListener {
            btnClick.onClick(0)
            dismiss()
        }
        mViewBinding.btnConfirm.setOnClickListener {
            if (mViewBinding.cbPrivacy.isChecked){
                btnClick.onClick(1)
                dismiss()
            } else {
                // No dismiss here, so the dialog stays open until the box is checked and confirm
                // is pressed again.
                Toast.makeText(requireContext(), "请先阅读并勾选协议", Toast.LENGTH_LONG).show()
            }
        }
        mViewBinding.tvPrivacy.setOnClickListener {
            // The page address goes in the "url" extra, built from URL_H5 plus a fixed path and
            // query.
            val intent = Intent(requireContext(), BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/agreementDetail?id=57")
            requireContext().startActivity(intent)
        }
    }


    // Receives 0 for refuse and 1 for a confirmed, checked agreement.
    interface HomeAuthDialogClick {
        fun onClick(index: Int)
    }
}
