/*
 * Runs a WeChat login screen. It checks that the agreement box is ticked, then asks the Umeng SDK
 * for WeChat platform info and passes the returned openid to LoginViewModel for authorization. The
 * view model's two LiveData values decide what happens next: a loginStatus of 1 closes the screen
 * with RESULT_OK, and a non-null wxLoginOpenId opens BindPhoneActivity. Phone login is started for
 * a result, and onActivityResult passes every result to Umeng before reporting a successful phone
 * login back to the caller.
 */
package com.ralsarex.syjs.client.ui.page.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.itxca.spannablex.activateClick
import com.itxca.spannablex.span
import com.itxca.spannablex.plus
import com.itxca.spannablex.spannable
import com.itxca.spannablex.utils.color
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityLoginWeixinBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.viewmodel.LoginViewModel
import com.ralsarex.syjs.client.utils.AppUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginWeixinActivity : BaseActivity() {

    lateinit var mViewBinding: ActivityLoginWeixinBinding
    val viewmodel: LoginViewModel = LoginViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityLoginWeixinBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // Sets a visible status bar with dark font; init() applies the settings, so it must stay
        // last in the block.
        ImmersionBar.with(this, false).run{
            statusBarDarkFont(true)
            showStatusBar()
            init()
        }

        mViewBinding.btnWexinLogin.setOnClickListener {
            when{
                // Login starts only when the agreement checkbox is ticked; otherwise a toast is
                // shown and nothing else happens.
                !mViewBinding.cbPrivacy.isChecked -> {
                    showToast("请勾选协议")
                    return@setOnClickListener
                }
                else->{
                    loginByWX()
                }
            }
        }

        mViewBinding.tvAgreement.apply {
            // activateClick(false) makes the spans respond to taps. The text is a plain prefix
            // followed by two links, and each link opens BrowserActivity on the H5 agreement page
            // with id 21 or 20.
            activateClick(false).setText("已阅读并同意".span + "《隐私权政策》".spannable {
                clickable(color = "#FF4ca7f8".color) { _, _ ->
                    val intent = Intent(this@LoginWeixinActivity, BrowserActivity::class.java)
                    intent.putExtra("url", URL_H5 + "/agreementDetail?id=21")
                    this@LoginWeixinActivity.startActivity(intent)
                }
            } + "《用户协议》".spannable {
                clickable(color = "#FF4ca7f8".color) { _, _ ->
                    val intent = Intent(this@LoginWeixinActivity, BrowserActivity::class.java)
                    intent.putExtra("url", URL_H5 + "/agreementDetail?id=20")
                    this@LoginWeixinActivity.startActivity(intent)
                }
            })
        }

        viewmodel.loginStatus.observe(this, {
            it?.let {
                // Only the value 1 counts as success; null and any other value leave the screen
                // open.
                if (it == 1){
                    showToast("登录成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })

        viewmodel.wxLoginOpenId.observe(this,{
            openId ->
            openId?.let {
                // Any non-null openId opens BindPhoneActivity with that id and finishes this
                // screen without setting a result.
                val intent = Intent(this, BindPhoneActivity::class.java)
                intent.putExtra("openId",it)
                startActivity(intent)
                finish()
            }
        })

        mViewBinding.btnLoginPhone.setOnClickListener {
            // Request code 1001 is the value onActivityResult checks to detect a finished phone
            // login.
            startActivityForResult(Intent(this,LoginActivity::class.java),1001)
        }
    }

    private fun loginByWX(){
        // Checks for the WeChat package first, so the SDK is never called when the app is missing.
        if (!AppUtils.checkInstalled(this, "com.tencent.mm")) {
            showToast("请先安装微信")
            return
        }
        val config = UMShareConfig()
        // The config is set on the shared UMShareAPI instance before the request, so this
        // platform-info call also runs authorization.
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)

        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object: UMAuthListener{
            override fun onStart(shareMedia: SHARE_MEDIA) {
            }

            override fun onComplete(shareMedia: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                val uid: String? = data["uid"]
                val openid: String? = data["openid"]
                val unionid: String? = data["unionid"]
                val accessToken: String? = data["access_token"]
                val refreshToken: String? = data["refresh_token"]
                val expiresIn: String? = data["expires_in"]
                val name: String? = data["name"]
                val gender: String? = data["gender"]
                val iconUrl: String? = data["iconurl"]

                // Only openid and a fixed source of wxApp are sent. A null openid would become the
                // text "null" here, but the let below sends nothing in that case.
                val params= mutableMapOf<String,String>().apply {
                    put("openId",openid.toString())
                    put("source","wxApp")
                }
                openid?.let {
                    viewmodel.wxAppAuthorize(params)
                }
            }

            // Errors and cancels are only logged. The user sees no message and can tap the button
            // again.
            override fun onError(shareMedia: SHARE_MEDIA, action: Int, throwable: Throwable) {
                Log.e("umeng", "onError 授权失败")
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, action: Int) {
                Log.e("umeng", "onCancel 授权取消")
            }

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("mars", "onActivityResult: $requestCode---$resultCode")
        // Every result is forwarded to Umeng so it can finish the WeChat authorization flow it
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // A successful phone login closes this screen with RESULT_OK, the same result the
        // loginStatus path gives.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
