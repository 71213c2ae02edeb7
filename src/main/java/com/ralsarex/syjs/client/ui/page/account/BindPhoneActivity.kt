/*
 * Binds a phone number to a WeChat sign-in. The user enters a phone number, requests an SMS code,
 * then submits the phone number, the code and the openId passed in the intent to the
 * LoginViewModel. The view model's LiveData drive the screen: msg shows toasts, smsStatus switches
 * the code button and the countdown, and loginStatus 1 closes the page. When the timer finishes it
 * writes smsStatus -1, so the button is re-enabled through the same observer.
 */
package com.ralsarex.syjs.client.ui.page.account

import android.os.Bundle
import android.os.CountDownTimer
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityBindPhoneBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.account.viewmodel.LoginViewModel

class BindPhoneActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityBindPhoneBinding
    val viewmodel = LoginViewModel()

    /**
     * 计时器
     */
    var mCountDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000 + 200, 1000) {
        // The timer runs 60,200 ms, so the first tick shows 60200 / 1000 = "60s" and the last
        // ticks count down to "1s".
        override fun onTick(millisUntilFinished: Long) {
            mViewBinding.btnVerificationCode.text = (millisUntilFinished / 1000).toString() + "s"
        }

        override fun onFinish() {
            // The view is not reset here. Posting -1 lets the smsStatus observer restore the
            // button's state, background and label.
            viewmodel.smsStatus.value = -1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityBindPhoneBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // init() applies the options set before it, so it must stay last in this block.
        with(ImmersionBar.with(this, false)) {
            statusBarDarkFont(true)
            this@BindPhoneActivity.showStatusBar()
            init()
        }
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        val openId = intent.getStringExtra("openId") //获取微信授权后的openId

        viewmodel.msg.observe(this) {
            if (it.isNotEmpty()) {
                showToast(this, it)
            }
        }
        // 1: code sent, start the countdown; -1: countdown over, allow resending
        viewmodel.smsStatus.observe(this) {
            when (it) {
                1 -> {
                    //倒计时开关
                    mViewBinding.btnVerificationCode.isEnabled = false
                    mViewBinding.btnVerificationCode.setBackgroundResource(R.drawable.shape_login_v_bg_not_use)
                    mCountDownTimer.start()
                }
                -1 -> {
                    mViewBinding.btnVerificationCode.isEnabled = true
                    mViewBinding.btnVerificationCode.setBackgroundResource(R.drawable.shape_login_v_bg)
                    mViewBinding.btnVerificationCode.text = "获取验证码"
                }
            }
        }
        mViewBinding.btnVerificationCode.setOnClickListener {
            // Only the length is checked. Any 11 characters pass, digits or not.
            if (mViewBinding.etPhone.text.toString().isEmpty()) {
                showToast(this, "手机号为空")
                return@setOnClickListener
            } else if (mViewBinding.etPhone.text.toString().length != 11) {
                showToast(this, "请输入正确的手机号")
                return@setOnClickListener
            }
            viewmodel.sendSmsForBindPhone(mViewBinding.etPhone.text.toString())
        }
        // Only status 1 is handled. Any other value is ignored, and errors reach the user through
        // msg.
        viewmodel.loginStatus.observe(this) {
            when (it) {
                1 -> {
                    showToast(this, "绑定成功")
                    finish()
                }
            }
        }
        mViewBinding.btnLogin.setOnClickListener {
            if (mViewBinding.etPhone.text.toString().isEmpty()) {
                showToast(this, "手机号为空")
                return@setOnClickListener
            } else if (mViewBinding.etPhone.text.toString().length != 11) {
                showToast(this, "请输入正确的手机号")
                return@setOnClickListener
            } else if (mViewBinding.etVerificationCode.text.toString().isEmpty()) {
                showToast(this, "验证码为空")
                return@setOnClickListener
            }
            // If the intent had no openId, the tap does nothing and shows no message.
            openId?.let { opId ->
                viewmodel.loginForWX(
                    mViewBinding.etPhone.text.toString(),
                    mViewBinding.etVerificationCode.text.toString(),
                    opId
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        mCountDownTimer.cancel()
    }
}
