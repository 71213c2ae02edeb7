/*
 * Splash screen that gets first-time privacy consent, shows an optional startup ad and then opens
 * MainActivity. onCreate calls afterConfigPage, which opens PolicyFragment on first launch and
 * otherwise goes straight to realJumpMain. realJumpMain observes the ad from LoginViewModel, then
 * requests it, checks how old the saved login is, and configures Umeng and WeChat. The countdown,
 * the ad click and onDestroy share downTimer, and every exit to the home screen goes through
 * startToHomeActivity.
 */
package com.ralsarex.syjs.client.ui.page.guide

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.drake.serialize.serialize.serialize
import com.gyf.immersionbar.ImmersionBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.SYJSApplication
import com.ralsarex.syjs.client.WX_APPID
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.viewmodel.LoginViewModel
import com.ralsarex.syjs.client.ui.page.guide.fragment.ConfigDialogFragment
import com.ralsarex.syjs.client.ui.page.guide.fragment.PolicyFragment
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

class LoadingActivity : BaseActivity() {
    val viewmodel = LoginViewModel()
    val loadJump: Button by lazy {
        findViewById(R.id.load_jump)
    }
    val iv_ad: ImageView by lazy {
        findViewById(R.id.iv_ad)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            init()
        }
        afterConfigPage()
    }

    private fun configPage() {
        ConfigDialogFragment.newInstance {
            afterConfigPage()
        }.show(supportFragmentManager, "page")
    }

    private fun afterConfigPage() {
        // On first launch the main flow waits until the policy dialog is accepted; later launches
        // skip it.
        if (DataStoreUtil.isFirstIntoAPP) {
            openPolicy()
        } else {
            realJumpMain()
        }
    }

    private fun openPolicy() {
        PolicyFragment {
            // Consent is recorded and SDKs are initialized only inside the agree callback, before
            // the main flow starts.
            serialize("FISTIINTO" to false)
            DataStoreUtil.privacyAgreed = true
            // 同意隐私政策后初始化SDK
            (application as? SYJSApplication)?.initSdks()
            realJumpMain()
        }.showNow(supportFragmentManager, "policy")
    }

    private fun realJumpMain() {
        viewmodel.adBean.observe(this) { bean ->
            if (bean != null) {
                loadJump.visibility = View.VISIBLE
                loadJump.setOnClickListener {
                    startToHomeActivity()
                }
                // A 5500 ms total makes the first tick read about 5499 ms, which shows as 5s
                // instead of 4s.
                downTimer = MyCountDownTimer(5500, 1000)
                downTimer!!.start()
                Glide.with(this).load(bean.picUrl).into(iv_ad)
                iv_ad.setOnClickListener {

                    // Cancelling first stops onFinish from launching MainActivity a second time.
                    downTimer!!.cancel()

                    startToHomeActivity()
                    // MainActivity is started first, so the browser opens on top of it; an empty
                    // link just goes home.
                    if (bean.linkUrl != "") {

                        val intent = Intent(this, BrowserActivity::class.java)
                        intent.putExtra("url", bean.linkUrl)
                        startActivity(intent)
                    }
                }
            } else {
                startToHomeActivity()
            }
        }

        viewmodel.selectAdvertisePoweronList()
        // With a stored token, VIP state is fetched; a loginTime of 0 means no timestamp was
        // saved, so the age check is skipped.
        if (DataStoreUtil.tokenBean.value != null) {
            viewmodel.getUserIsVip()
            val savedTimestamp = DataStoreUtil.loginTime
            if (savedTimestamp != 0L) {
                // A login more than 30 days old is logged out; a newer one gets its token
                // refreshed.
                if (isMoreThan30Days(savedTimestamp)) {
                    println("时间间隔超过30天")
                    DataStoreUtil.logOut()
                } else {
                    if (DataStoreUtil.tokenBean.value != null) {
                        viewmodel.refreshTokenApi()
                    }
                    println("时间间隔不超过30天")
                }
            }
        }
        // Umeng and WeChat are set up on every pass through realJumpMain, whether or not an ad is
        // shown.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "android", UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin(
            WX_APPID,
            "YOUR_WX_APPSECRET"
        )//微信开放平台和对应的的AppSecret
        PlatformConfig.setWXFileProvider("$packageName.fileprovider")//设置微信FileProvider
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops later ticks from touching views, and stops onFinish from opening
        // MainActivity, after the activity is gone.
        downTimer?.cancel()
    }

    inner class MyCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 3999 ms remaining shows as 3s.
            loadJump.text = "跳过" + millisUntilFinished / 1000 + "s"
        }

        override fun onFinish() {
            startToHomeActivity()
        }
    }

    /**
     * Stays null until an ad arrives; onDestroy uses a safe call for that reason.
     */
    var downTimer: MyCountDownTimer? = null

    private fun startToHomeActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash, so pressing back from MainActivity does not return here.
        finish()
    }

    fun isMoreThan30Days(timestamp: Long): Boolean {
        val oneDayMillis = 24 * 60 * 60 * 1000L // 一天的毫秒数
        val currentTimestamp = System.currentTimeMillis()

        // Whole days are truncated: 30.9 days gives 30 and returns false, and 31 days returns
        // true. A timestamp in the future gives a negative value and returns false.
        val difference = ((currentTimestamp - timestamp) / oneDayMillis).toInt()
        return difference > 30
    }
}
