/*
 * Shows the confirmation after a successful payment, with two exits. One opens the order list page
 * in BrowserActivity at URL_H5 plus "/myOrder", and the other opens CardForActivationActivity.
 * Both exits close this screen, as the back button does.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityPayScuccessBinding
import com.ralsarex.syjs.client.ui.activity.BrowserActivity

class PayScuccessActivity : BaseActivity()
{
    lateinit var mViewBinding: ActivityPayScuccessBinding
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityPayScuccessBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
        }.init()
        mViewBinding.ivBack.setOnClickListener { finish() }

        mViewBinding.btnOrder.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/myOrder")
            startActivity(intent)
            // Finishing here removes the confirmation from the back stack, so pressing back in the
            // browser skips it.
            finish()
        }

        mViewBinding.btnSubmit.setOnClickListener {
            startActivity(Intent(this, CardForActivationActivity::class.java))
            finish()
        }
    }
}
