/*
 * Wires the settings screen. Account and invoice rows first check DataStoreUtil.tokenBean and send
 * signed-out users to the WeChat login. Other rows call SettingViewModel, whose LiveData results
 * come back through the observers: status 1 logs out, newVersionLiveData decides between an update
 * dialog and a toast. The recommend switch and switch_recommend are bound both ways.
 */
package com.ralsarex.syjs.client.ui.page.me

import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.VersionResBean
import com.ralsarex.syjs.client.databinding.ActivitySettingBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.AccountInfoActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.main.dialog.NewVersionDialog
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment
import com.ralsarex.syjs.client.ui.page.me.viewmodel.SettingViewModel
import com.ralsarex.syjs.client.utils.DataCleanManager
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.FileUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

class SettingActivity : BaseActivity() {
    lateinit var mViewBinding: ActivitySettingBinding
    val viewmodle = SettingViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
            init()
        }
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        mViewBinding.rlAccountinfo.setOnClickListener {
            // A null token counts as signed out; the same check guards the invoice row.
            if (DataStoreUtil.tokenBean.value == null) {
                val intent = Intent(this, LoginWeixinActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, AccountInfoActivity::class.java)
                startActivity(intent)
            }
        }
        mViewBinding.rlInvoiceIndex.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                val intent = Intent(this, LoginWeixinActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("url", "${URL_H5}/invoiceIndex")
                startActivity(intent)
            }
        }
        mViewBinding.rlClearCache.setOnClickListener {
            DataCleanManager.clearAllCache(this)
            showToast("清除成功")
        }
        // The two-way binding does not loop: setting isChecked to the value it already has fires
        // no change listener.
        viewmodle.switch_recommend.observe(this){
            mViewBinding.switchRecommend.isChecked = it
        }
        mViewBinding.switchRecommend.setOnCheckedChangeListener { _, isChecked ->
            viewmodle.switch_recommend.value = isChecked
        }
        // On status 1 the WeChat authorisation is removed first, then the stored login is cleared,
        // and then the screen closes.
        viewmodle.status.observe(this) {
            if (it == 1) {
                delAuth()
                DataStoreUtil.logOut()
                finish()
            }
        }
        mViewBinding.rlLogout2.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/logOff")
            startActivity(intent)
        }
        mViewBinding.rlLogout.setOnClickListener {
            // The confirm callback only calls loginout; the actual sign-out happens when status
            // later becomes 1.
            TipDialogFragment.newInstance("提示",
                "是否退出登录？"
            ) { viewmodle.loginout() }.show(supportFragmentManager, "tip")
        }
        mViewBinding.rlVersion.setOnClickListener {
            viewmodle.getVersion()
        }
        mViewBinding.rlUnbindWX.setOnClickListener {
            viewmodle.getunBindWX()
        }
        mViewBinding.tvVersion.text = "1.6.7"
        initSub()

    }

    /**
     * Every callback is empty, so whether the authorisation is removed is never checked or
     * reported.
     */
    private fun delAuth() {
        val umAuthListener: UMAuthListener = object : UMAuthListener {
            //授权开始的回调
            override fun onStart(platform: SHARE_MEDIA?) {
            }

            //授权成功的回调
            override fun onComplete(
                platform: SHARE_MEDIA?,
                action: Int,
                data: Map<String, String>?
            ) {
            }

            //授权失败的回调
            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {}

            //授权取消的回调
            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {}
        }
        // The WeChat authorisation held by the Umeng share SDK is removed, with this activity as
        // the context.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, umAuthListener)
    }

    /**
     * These observers turn ViewModel results into UI: any non-null toast text is shown, and
     * version results go to the update check below.
     */
    private fun initSub() {
        viewmodle.toast.observe(this) {
            it?.let { showToast(it) }
        }
        viewmodle.newVersionLiveData.observe(this) {
            it?.let {
                // Only a status of "1" or "2" opens the update dialog; any other value, empty
                // included, shows the up-to-date toast.
                if (it.status == "1" || it.status == "2") {
                    newVersion(it)
                } else {
                    showToast("已经是最新版本")
                }
            }
        }
    }


    private fun newVersion(it: VersionResBean) {
        // Any existing newVersion folder under cacheDir is deleted before the dialog opens, so
        // leftovers from an earlier download are cleared.
        val file = File(cacheDir.toString() + "/newVersion/")
        if (file.exists()) {
            FileUtils.delete(file)
        }
        val newVersionDialog = NewVersionDialog.newInstance()
        val bundle = Bundle()
        // The dialog reads the whole VersionResBean from its arguments under the "versionResBean"
        // key.
        bundle.putSerializable("versionResBean", it)
        newVersionDialog.arguments = bundle
        newVersionDialog.show(supportFragmentManager, "show")
    }
}
