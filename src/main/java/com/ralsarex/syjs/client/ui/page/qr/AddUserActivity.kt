/*
 * Screen for adding a person by name, ID card number, phone and SMS code. The code button calls
 * viewModel.sendSms, and the resulting smsStatus drives the button: 1 disables it and starts a
 * countdown whose finish sets smsStatus back to -1, which re-enables it. The add button validates
 * the fields, builds an OnBindCardBeanReq with the global tenantId and hands it to onBindCard. On
 * success the screen closes. Messages from the view model's msg are shown as toasts.
 */
package com.ralsarex.syjs.client.ui.page.qr

import android.os.Bundle
import android.os.CountDownTimer
import com.gyf.immersionbar.ktx.immersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hjq.toast.Toaster
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.OnBindCardBeanReq
import com.ralsarex.syjs.client.databinding.ActivityAddUserBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.ui.page.qr.viewmodel.AddUserViewModel

class AddUserActivity : BaseActivity() {

    lateinit var mViewBinding: ActivityAddUserBinding
    val viewModel = AddUserViewModel()
    /**
     * Runs 60.2 s with 1 s ticks, so the first tick gets about 60200 ms and shows 60s, and the
     * label then drops by one each second. The timer is only started from the smsStatus observer,
     * after onCreate has inflated the binding that onTick writes to.
     */
    var mCountDownTimer: CountDownTimer = object : CountDownTimer(60200, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mViewBinding.btnVerificationCode.setText("${millisUntilFinished / 1000}s")
        }

        override fun onFinish() {
            viewModel.smsStatus.value = -1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityAddUserBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        immersionBar {
            statusBarDarkFont(true)
            showStatusBar()
        }

        mViewBinding.ivBack.setOnClickListener {
            this.finish()
        }

        viewModel.msg.observe(this) {
            if (it != null) {
                Toaster.show(it)
            }
        }
        // Values other than 1 and -1 leave the button unchanged.
        viewModel.smsStatus.observe(this) {
            if (it == 1) {
                mViewBinding.btnVerificationCode.isEnabled = false
                mViewBinding.btnVerificationCode.setBackgroundResource(R.drawable.shape_login_v_bg_not_use)
                mCountDownTimer.start()
            } else if (it == -1) {
                mViewBinding.btnVerificationCode.isEnabled = true
                mViewBinding.btnVerificationCode.setBackgroundResource(R.drawable.shape_login_v_bg)
                mViewBinding.btnVerificationCode.setText("获取验证码")
            }

        }


        //发送验证码
        mViewBinding.btnVerificationCode.setOnClickListener {
            // Checks run in order, and the first failure shows its toast and stops the click. A
            // non-empty number must be exactly 11 characters before sendSms is called.
            if (mViewBinding.etPhone.text.toString().length == 0) {
                showToast("手机号为空")
                return@setOnClickListener
            }
            if (mViewBinding.etPhone.text.toString().length != 11) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            viewModel.sendSms(mViewBinding.etPhone.text.toString())

        }
        mViewBinding.tvAdd.setOnClickListener {
            if (mViewBinding.etRealName.text.toString().isEmpty()) {
                showToast("姓名为空")
                return@setOnClickListener
            }
            if (mViewBinding.etIdCard.text.toString().isEmpty()) {
                showToast("身份证号为空")
                return@setOnClickListener
            }
            if (mViewBinding.etPhone.text.toString().length == 0) {
                showToast("手机号为空")
                return@setOnClickListener
            }
            if (mViewBinding.etVerificationCode.text.toString().length == 0) {
                showToast("验证码为空")
                return@setOnClickListener
            }
            val idcard = mViewBinding.etIdCard.text.toString()
            val realName = mViewBinding.etRealName.text.toString()
            val phone = mViewBinding.etPhone.text.toString()
            val vCode = mViewBinding.etVerificationCode.text.toString()
            val bindCardBeanReq = OnBindCardBeanReq(idcard, realName, tenantId, vCode, phone)
            // Going by the toasts, the first lambda handles success and closes the screen, and the
            // second shows the message it receives while the screen stays open.
            viewModel.onBindCard(bindCardBeanReq, {
                Toaster.show("添加成功")
                finish()
            }, {
                Toaster.show(it)
            })


        }


    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks and onFinish from touching the binding and the view model
        // after the screen is gone.
        mCountDownTimer.cancel()
    }
}
