/*
 * Consent dialog shown at the bottom of the screen. It must be answered because it cannot be
 * cancelled. The agreement text has two clickable spans that open the privacy policy and the user
 * agreement in BrowserActivity. Agree works only when the checkbox is ticked, and it then runs the
 * argee callback. Disagree ends the process.
 */
package com.ralsarex.syjs.client.ui.page.guide.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.itxca.spannablex.activateClick
import com.itxca.spannablex.plus
import com.itxca.spannablex.span
import com.itxca.spannablex.spannable
import com.itxca.spannablex.utils.color
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.databinding.DialogPrivacyPolicyBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity

class PolicyFragment(val argee: () -> Unit = {}) : DialogFragment() {
    lateinit var mViewBinding: DialogPrivacyPolicyBinding

    init {
        // Back presses and outside taps do not close it, so the user has to choose agree or
        // disagree.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_privacy_policy, container, false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, once the dialog window exists, making it span the
        // screen width and sit at the bottom.
        val params = dialog?.window?.attributes
        params?.width = resources.displayMetrics.widthPixels // 设置宽度为屏幕宽度
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSpan()
        mViewBinding.cbPrivacy.setOnCheckedChangeListener { _, isChecked ->
            mViewBinding.cbPrivacy.isChecked = isChecked
        }
        mViewBinding.btnAgree.setOnClickListener {
            // Without the tick a toast is shown and the dialog stays open; with it the dialog
            // closes before argee runs the caller's consent steps.
            if (mViewBinding.cbPrivacy.isChecked) {
                dismiss()
                argee()
            } else {
                showToast("请勾选隐私政策与协议")
            }
        }
        mViewBinding.btnDisagree.setOnClickListener {
            dismiss()
            // Declining kills the app's own process, so nothing runs without consent.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    private fun initSpan() {
        mViewBinding.tvAgreement.apply {
            // activateClick prepares the TextView so the two clickable spans below respond to
            // taps.
            activateClick(false).setText(
                "已阅读并同意".span +
                        "《隐私权政策》".spannable {
                            clickable(
                                color = "#FF4ca7f8".color,
                            ) { _, _ ->
                                val intent = Intent(requireContext(), BrowserActivity::class.java)
                                // Both links open BrowserActivity at URL_H5 plus the agreement
                                // page, with id 21 here and id 20 for the user agreement.
                                intent.putExtra("url", URL_H5 + "/agreementDetail?id=21")
                                startActivity(intent)
                            }
                        } +
                        "《用户协议》".spannable {
                            clickable(
                                color = "#FF4ca7f8".color,
                            ) { _, _ ->
                                val intent = Intent(requireContext(), BrowserActivity::class.java)
                                intent.putExtra("url", URL_H5 + "/agreementDetail?id=20")
                                startActivity(intent)
                            }
                        }
            )
        }
    }
}
