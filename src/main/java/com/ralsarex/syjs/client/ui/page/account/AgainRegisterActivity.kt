/*
 * Lets a user register or log in again with a phone number and an SMS code. The phone field is
 * filled from the "phone" intent extra. LoginViewModel drives the screen through two LiveData
 * values: msg becomes toasts, and smsStatus switches the code button between its waiting and ready
 * states. When the countdown ends, it writes -1 back into smsStatus, so the observer resets the
 * button. A successful register returns RESULT_OK to the caller and closes the screen.
 */
package com.ralsarex.syjs.client.ui.page.account

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.itxca.spannablex.activateClick
import com.itxca.spannablex.plus
import com.itxca.spannablex.span
import com.itxca.spannablex.spannable
import com.itxca.spannablex.utils.color
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityAgainRegisterBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.viewmodel.LoginViewModel

class AgainRegisterActivity : BaseActivity() {
    /**
     * Constructed directly with the activity, not through a ViewModelProvider, so a recreated
     * activity starts with a new instance and a fresh smsStatus.
     */
    val viewmodel = LoginViewModel()


    /**
     * Assigned in onCreate. The countdown writes to it, so the timer may only run after onCreate,
     * which holds because only the smsStatus observer starts it.
     */
    lateinit var mViewBinding: ActivityAgainRegisterBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityAgainRegisterBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }

        // If the extra is missing, getStringExtra returns null and the field is left empty.
        mViewBinding.etPhone.setText(intent.getStringExtra("phone"))

        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(true)
        showStatusBar()
        bar.init()


        // Builds the agreement text with two clickable spans. Both open BrowserActivity on the
        // agreement detail page, with id 21 for the privacy policy and id 20 for the user
        // agreement.
        mViewBinding.tvAgreement.activateClick(false).text =
            "已阅读并同意".span + "《隐私权政策》".spannable {
                clickable("#FF4ca7f8".color) { _, _ ->
                    startActivity(Intent(this@AgainRegisterActivity, BrowserActivity::class.java).apply {
                        putExtra("url", URL_H5 + "/agreementDetail?id=21")
                    })
                }
            } + "《用户协议》".spannable {
                clickable("#FF4ca7f8".color) { _, _ ->
                    startActivity(Intent(this@AgainRegisterActivity, BrowserActivity::class.java).apply {
                        putExtra("url", URL_H5 + "/agreementDetail?id=20")
                    })
                }
            }


        viewmodel.msg.observe(this) {
            // Empty strings are ignored, so an empty msg value shows no toast.
            if (it.isNotEmpty()) {
                showToast(it)
            }
        }

        viewmodel.smsStatus.observe(this) {
            when (it) {
                // 1 means a code was sent: the button is disabled, greyed out and counts down. -1
                // restores the original label and background, and any other value changes nothing.
                1 -> {
                    mViewBinding.btnVerificationCode.isEnabled = false
                    mViewBinding.btnVerificationCode.setBackgroundResource(R.drawable.shape_login_v_bg_not_use)
                    mCountDownTimer.start()
                }

                -1 -> {
                    // 重置按钮
                    mViewBinding.btnVerificationCode.isEnabled = true
                    mViewBinding.btnVerificationCode.setBackgroundResource(R.drawable.shape_login_v_bg)
                    mViewBinding.btnVerificationCode.text = "获取验证码"
                }
            }
        }


        mViewBinding.btnVerificationCode.setOnClickListener {
            if (mViewBinding.etPhone.text.toString().isEmpty()) {
                showToast("手机号为空")
                return@setOnClickListener
            }

            // The same empty and 11-character checks are repeated in the login handler. sendSms is
            // only called when both pass.
            if (mViewBinding.etPhone.text.toString().length != 11) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            viewmodel.sendSms(mViewBinding.etPhone.text.toString())
        }


        mViewBinding.btnLogin.setOnClickListener {
            // The checks run in order: agreement box, phone, code. The first failure shows a toast
            // and stops the click.
            if (!mViewBinding.cbPrivacy.isChecked) {
                showToast("请勾选协议")
                return@setOnClickListener
            }
            if (mViewBinding.etPhone.text.toString().isEmpty()) {
                showToast("手机号为空")
                return@setOnClickListener
            }

            if (mViewBinding.etPhone.text.toString().length != 11) {
                showToast("请输入正确的手机号")

                return@setOnClickListener
            }
            if (mViewBinding.etVerificationCode.text.toString().isEmpty()) {
                showToast("验证码为空")
                return@setOnClickListener
            }
            // The trailing lambda shows a toast, sets RESULT_OK for the caller and finishes. When
            // it runs is decided by LoginViewModel.register.
            viewmodel.register(
                mViewBinding.etPhone.text.toString(),
                mViewBinding.etVerificationCode.text.toString()
            ) {
                showToast("登录成功")
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * 倒计时
     */
    var mCountDownTimer: CountDownTimer = object : CountDownTimer(60200, 1000) {
        // Whole seconds come from integer division. The first tick at about 60200 ms shows "60s",
        // the next at about 59200 ms shows "59s". The extra 200 ms keeps each tick above the
        // second boundary even when it arrives a little late.
        override fun onTick(millisUntilFinished: Long) {
            mViewBinding.btnVerificationCode.text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {

            // Sets smsStatus to -1 rather than touching the button, so the reset goes through the
            // observer's -1 branch.
            viewmodel.smsStatus.value = -1

        }
    }

    /**
     * Cancelling stops later ticks from writing to the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清除倒计时
        mCountDownTimer.cancel()
    }

}
