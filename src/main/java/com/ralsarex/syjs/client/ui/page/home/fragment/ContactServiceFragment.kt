/*
 * Shows a bottom-sheet style dialog. onCreateView inflates the binding, onStart shapes the dialog
 * window, and onViewCreated wires the two buttons. mViewBinding is set in onCreateView, so it may
 * only be used from onViewCreated on.
 */
package com.ralsarex.syjs.client.ui.page.home.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.databinding.FragmentContactServiceBinding
import com.ralsarex.syjs.client.ui.activity.BrowserActivity

/**
 * 联系客服: a bottom dialog whose online-service button opens the H5 help page (常见问题, where
 * the service entry is); cancel closes it.
 */
class ContactServiceFragment : DialogFragment() {

    lateinit var mViewBinding: FragmentContactServiceBinding

    override fun onStart() {
        super.onStart()
        // Sizes the window once it exists: full width, as tall as the content, pinned to the
        // bottom. The transparent background lets the layout's own shape show.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setWindowAnimations(R.style.MineMyDialogStyleBottom)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentContactServiceBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.btnOnline.setOnClickListener {
            val intent = Intent(requireContext(), BrowserActivity::class.java)
            // URL_H5 has no trailing slash, so the path becomes URL_H5 followed by
            // "/commonProblem" with a single slash between them.
            intent.putExtra("url", "$URL_H5/commonProblem")
            startActivity(intent)
            // Dismisses after the browser screen is started, so the dialog is gone when the user
            // comes back.
            dismiss()
        }
        mViewBinding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
