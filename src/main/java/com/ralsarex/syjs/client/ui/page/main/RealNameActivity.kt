/*
 * Collects a name and ID card number, checks that both are filled in, and sends them with the
 * stored account id to the view model for real-name verification. The view model's status and
 * message LiveData drive the screen. A status of 1 shows a success toast and closes the activity,
 * and any non-empty message is shown as a toast. Both observers are bound to this activity's
 * lifecycle.
 */
package com.ralsarex.syjs.client.ui.page.main

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.RealNameBeanReq
import com.ralsarex.syjs.client.databinding.ActivityRealNameBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.main.viewmodel.RealNameViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil

class RealNameActivity : BaseActivity() {

    lateinit var mViewBinding: ActivityRealNameBinding
    /**
     * The view model is built directly as a field rather than through a ViewModelProvider, so each
     * new activity instance gets a fresh one.
     */
    val viewmodel = RealNameViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityRealNameBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // ImmersionBar collects the dark status bar text and visible status bar settings first,
        // and init() then applies them, so init() has to come last.
        ImmersionBar.with(this@RealNameActivity, false).apply {
            statusBarDarkFont(true)
            this@RealNameActivity.showStatusBar()
            init()
        }
        mViewBinding.ivBack.setOnClickListener { finish() }
        //监听状态
        viewmodel.status.observe(this) {
            if (it == 1) {
                showToast(this@RealNameActivity, "认证成功")
                finish()
            }
        }
        viewmodel.message.observe(this) {
            if (it.isNotEmpty())
                showToast(this@RealNameActivity, it)
        }
        // Empty fields stop the submit with a prompt before any request is built. The name is
        // checked first, so only one prompt shows per tap.
        mViewBinding.tvSubmit.setOnClickListener {
            if (mViewBinding.etName.text.toString().isEmpty()) {
                showToast(this@RealNameActivity, "请输入姓名")
                return@setOnClickListener
            }
            if (mViewBinding.etIdCard.text.toString().isEmpty()) {
                showToast(this@RealNameActivity, "请输入身份证号")
                return@setOnClickListener
            }
            // The request takes the two typed values and the id of the account info currently held
            // in DataStoreUtil.
            val req = RealNameBeanReq(
                mViewBinding.etName.text.toString(),
                mViewBinding.etIdCard.text.toString(),
                DataStoreUtil.accountInfoBean.value?.id!!
            )
            viewmodel.realNameAuth(req)
        }
    }

}
