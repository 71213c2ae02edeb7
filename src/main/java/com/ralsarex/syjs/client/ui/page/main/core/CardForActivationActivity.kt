/*
 * Shows the user's activatable cards and offers a way to buy a year card. onCreate builds the
 * view, sets up the status bar and buttons, asks CardForActivationViewModel for the list, attaches
 * the adapter and then subscribes to cardList. The observer alone decides what appears: either the
 * RecyclerView filled from the list or the no-card panel.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityCardForActivationBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.core.adapter.CardForActivationAdapter
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.CardForActivationViewModel

/**
 * 可激活的卡券
 */
class CardForActivationActivity : BaseActivity(){

    lateinit var mViewBinding: ActivityCardForActivationBinding

    val viewmodel = CardForActivationViewModel()
    val adapter = CardForActivationAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCardForActivationBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
            init()
        }

        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        // Opens the in-app browser on the H5 base address plus the year-card purchase path, then
        // finishes this screen so going back from the browser skips this list.
        mViewBinding.btnBy.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", URL_H5+"/yearCardBuy")
            this.startActivity(intent)
            finish()
        }

        // The list shown never comes from this call's return; it reaches the screen only through
        // the cardList observer set up in initSub.
        viewmodel.getActivationList()

        mViewBinding.rvList.adapter = adapter

        initSub()
    }

    /**
     * 订阅
     */
    private fun initSub(){

        viewmodel.cardList.observe(this) {
            // An empty list only swaps the views and leaves adapter.datas untouched.
            if(it.isEmpty()){
                mViewBinding.rvList.GONE()
                mViewBinding.rlNocard.VISIBLE()
            }else{
                mViewBinding.rvList.VISIBLE()
                mViewBinding.rlNocard.GONE()

                // The adapter's data is fully replaced by each new list, followed by a full
                // refresh rather than item-level updates.
                adapter.datas.clear()
                adapter.datas.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
