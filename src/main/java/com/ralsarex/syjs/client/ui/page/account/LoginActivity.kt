/*
 * Runs a phone-number login screen: it checks the phone and code fields, asks LoginViewModel to
 * send an SMS or log in, and reacts to the view model's LiveData. smsStatus drives the send
 * button: 1 locks it and starts the countdown, and -1 (set when the countdown ends) unlocks it.
 * loginStatus 1 returns RESULT_OK and closes the screen, while 2 offers re-registration through a
 * dialog whose result can also close it with RESULT_OK. A non-null wxLoginOpenId hands off to
 * BindPhoneActivity, and a WeChat authorization path through the UMeng share API feeds the
 * returned openid into wxAppAuthorize.
 */
package com.ralsarex.syjs.client.ui.page.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.itxca.spannablex.activateClick
import com.itxca.spannablex.span
import com.itxca.spannablex.plus
import com.itxca.spannablex.spannable
import com.itxca.spannablex.utils.color
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityLoginBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.viewmodel.LoginViewModel
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment
import com.ralsarex.syjs.client.utils.AppUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginActivity : BaseActivity() {

    lateinit var mViewBinding: ActivityLoginBinding

    /**
     * Built directly with its constructor, so each activity instance gets its own view model, and
     * its state lasts only as long as this object.
     */
    val viewmodel = LoginViewModel()

    // Countdown for the SMS button, about 60 seconds with one tick per second
    var mCountDownTimer: CountDownTimer =
        object : CountDownTimer(60100 + 100, 1000) {
            // Integer division drops the remainder, so the first tick, with about 60200 ms left,
            // shows "60s".
            override fun onTick(millisUntilFinished: Long) {
                mViewBinding.btnVerificationCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // This only resets the status; the smsStatus observer in onCreate restores the
                // button, so the reset logic stays in one place.
                viewmodel.smsStatus.value = -1
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before any listener, observer or timer tick reads mViewBinding,
        // which is lateinit.
        mViewBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            this@LoginActivity.showStatusBar()
        }.init()

        // Of the three spans, only the two bracketed titles are clickable, and each opens
        // BrowserActivity on the H5 agreement page with its own id.
        mViewBinding.tvAgreement.activateClick(false).setText(
            "已阅读并同意".span + "《隐私权政策》".spannable {
                clickable("#FF4ca7f8".color) { _, _ ->
                    val intent = Intent(this@LoginActivity, BrowserActivity::class.java)
                    intent.putExtra("url", "${URL_H5}/agreementDetail?id=21")
                    startActivity(intent)
                }
            } + "《用户协议》".spannable {
                clickable("#FF4ca7f8".color) { _, _ ->
                    val intent = Intent(this@LoginActivity, BrowserActivity::class.java)
                    intent.putExtra("url", "${URL_H5}/agreementDetail?id=20")
                    startActivity(intent)
                }
            }
        )

        // An empty message shows no toast.
        viewmodel.msg.observe(this){msg ->
            if (msg.isNotEmpty()){
                showToast(this@LoginActivity,msg)
            }
        }

        // Any status other than 1 or -1 leaves the button as it is.
        viewmodel.smsStatus.observe(this) { status ->
            when(status){
                1 -> {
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
        // Only emptiness and a length of exactly 11 characters are checked, so a 10-character
        // entry is rejected and the characters themselves are not checked.
        mViewBinding.btnVerificationCode.setOnClickListener {
            if (mViewBinding.etPhone.text.toString().isEmpty()) {
                showToast(this,"手机号为空")
                return@setOnClickListener
            } else if (mViewBinding.etPhone.text.toString().length != 11) {
                showToast(this,"请输入正确的手机号")
                return@setOnClickListener
            }else{
                viewmodel.sendSms(mViewBinding.etPhone.text.toString())
            }
        }

        // Status values other than 1 and 2 are ignored here.
        viewmodel.loginStatus.observe(this){status->
            when(status){
                1 -> {
                    showToast(this, "登录成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                2 -> {
                    reRegist()
                }
            }
        }

        // A null openId is skipped. Otherwise this screen finishes right after starting
        // BindPhoneActivity, so Back from binding does not return here.
        viewmodel.wxLoginOpenId.observe(this){ openId ->
            openId?.let {
                val intent = Intent(this, BindPhoneActivity::class.java)
                intent.putExtra("openId", openId)
                startActivity(intent)
                finish()
            }
        }


        // Closes without calling setResult, so the caller gets the default RESULT_CANCELED.
        mViewBinding.btnLoginWX.setOnClickListener {
            finish()
        }

        // The checks run in order: agreement, phone, then code. The first one that fails shows its
        // toast and stops the login.
        mViewBinding.btnLogin.setOnClickListener {

            if (!mViewBinding.cbPrivacy.isChecked){
                showToast(this,"请勾选协议")
                return@setOnClickListener
            }

            if (mViewBinding.etPhone.text.toString().isEmpty()) {
                showToast(this,"手机号为空")
                return@setOnClickListener
            }

            else if (mViewBinding.etPhone.text.toString().length != 11) {
                showToast(this,"请输入正确的手机号")
                return@setOnClickListener
            }

            else if (mViewBinding.etVerificationCode.text.toString().isEmpty()) {
               showToast(this,"验证码为空")
                return@setOnClickListener
            } else {
                viewmodel.login(mViewBinding.etPhone.text.toString(),mViewBinding.etVerificationCode.text.toString())
            }
        }
    }

    private fun loginByWX(){
        // Authorization is attempted only if the WeChat package is installed.
        if (!AppUtils.checkInstalled(this, "com.tencent.mm")) {
            showToast(this,"请先安装微信")
            return
        }

        val mShareConfig = UMShareConfig()

        mShareConfig.isNeedAuthOnGetUserInfo(true)

        UMShareAPI.get(this).setShareConfig(mShareConfig)

        // The result arrives asynchronously through this listener; the remaining callbacks in it
        // only log.
        UMShareAPI.get(this).getPlatformInfo(this,SHARE_MEDIA.WEIXIN,object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {

            }

            override fun onComplete(
                share_media: SHARE_MEDIA,
                action: Int,
                map: MutableMap<String, String>
            ) {
                val uid: String? = map["uid"]
                val openId: String? = map["openid"]
                val unionId: String? = map["unionid"]
                val accessToken: String? = map["access_token"]
                val refreshToken: String? = map["refresh_token"]
                val expiresIn: String? = map["expires_in"] //过期时间
                val name: String? = map["name"]

                val gender: String? = map["gender"]

                val iconUrl: String? = map["iconurl"] //图标

                // Only the openid and a fixed source of "wxApp" go to wxAppAuthorize, and only
                // when the map held an openid; the other values read above are not passed on.
                val params: MutableMap<String, String> = LinkedHashMap()
                params["openId"] = openId.toString()
                params["source"] = "wxApp"
                if (openId != null) {
                    viewmodel.wxAppAuthorize(params)
                }

            }

            // A failed or cancelled authorization is only logged, and the user sees no message.
            override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
                Log.e("umeng", "onError 授权失败")
            }

            override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
                Log.e("umeng", "onCancel 授权取消")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the UMeng SDK complete the authorization screen it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registering in a property initializer happens while the activity is being constructed,
     * before it starts, which the Activity Result API requires.
     */
    val registerForActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful re-registration also ends the login screen, and the one below it.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    /**
     * The dialog's confirm action opens AgainRegisterActivity with the phone currently typed, and
     * it waits for a result through the launcher above.
     */
    private fun reRegist(){
        TipDialogFragment.newInstance("提示", "该账户已注销，是否重新注册？") {
            val intent = Intent(this, AgainRegisterActivity::class.java)
            intent.putExtra("phone",mViewBinding.etPhone.text.toString())
            registerForActivityResult.launch(intent)
        }.show(supportFragmentManager,"tip")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from writing to the button after the activity is gone.
        mCountDownTimer.cancel()
    }

}
