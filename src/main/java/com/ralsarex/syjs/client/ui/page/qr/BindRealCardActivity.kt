/*
 * Lets the user bind a physical card number, typed into a text field, to the card number passed in
 * through the "cardNo" intent extra. A click on the add button checks the input and hands both
 * numbers to AddUserViewModel.bindRealCard. The result comes back only through the view model's
 * msg and status LiveData: messages appear as toasts, and status 1 closes the screen. A second
 * button opens BrowserActivity on the mall page under URL_H5.
 */
package com.ralsarex.syjs.client.ui.page.qr

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityBindRealCardBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.qr.viewmodel.AddUserViewModel

/**
 * 描述 : 绑定实物卡
 */
class BindRealCardActivity :BaseActivity(){
    lateinit var mViewBinding: ActivityBindRealCardBinding
    var viewmodel:AddUserViewModel=AddUserViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding= ActivityBindRealCardBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        //设置状态栏字体颜色(深色字体)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            this@BindRealCardActivity.showStatusBar()
            init()
        }

        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewmodel.msg.observe(this) {
            if (it.isNotEmpty()) {
                showToast(this, it)
            }
        }
        // Only status 1 is handled; any other value keeps the screen open, and msg is the only
        // feedback.
        viewmodel.status.observe(this){
            when(it){
                1->{
                    showToast(this, "绑定成功")
                    finish()
                }

            }
        }
        val cardNo = intent.getStringExtra("cardNo")
        mViewBinding.llAdd.setOnClickListener {
            val text = mViewBinding.etRealCard.text
            // Blank or whitespace-only input stops here, but the untrimmed text is what gets sent
            // below.
            if (text.trim().isEmpty()){
                showToast(this,"请输入绑定卡号")
            }else{
                // If the activity was started without a cardNo extra, the click does nothing and
                // shows no message.
                cardNo?.let { viewmodel.bindRealCard(it,mViewBinding.etRealCard.text.toString()) }
            }
        }
        mViewBinding.llBy.setOnClickListener {
            val mIntent = Intent(this, BrowserActivity::class.java)
            mIntent.putExtra("url",URL_H5+"/mallIndex")
            startActivity(mIntent)
        }

    }

}
