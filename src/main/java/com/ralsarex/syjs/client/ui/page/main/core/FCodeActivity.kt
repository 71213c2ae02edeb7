/*
 * Lets the user type a redemption code and submit it through FCodeViewModel.getCardInfoList. Two
 * callbacks carry the outcome. Success shows a toast and closes the screen. Failure shows the
 * message it receives and leaves the screen open for another try.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityFCodeBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.FCodeViewModel

/**
 * 兑换码
 */
class FCodeActivity : BaseActivity(){

    lateinit var mViewBinding: ActivityFCodeBinding

    val viewmodel = FCodeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityFCodeBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
            init()
        }

        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        mViewBinding.btnSubmit.setOnClickListener {
            // The code is passed exactly as typed, so an empty or space-padded entry still goes to
            // the view model.
            viewmodel.getCardInfoList(mViewBinding.etFcode.text.toString(),{
                showToast("添加优惠券成功")
                finish()
            },{
                showToast(it)
            })
        }
    }
}
