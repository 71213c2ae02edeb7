/*
 * Hosts the home screen. It inflates the view-binding layout, switches the status bar to dark text
 * through ImmersionBar, and then places a new SYHomeFragment into the fl_layout container.
 */
package com.ralsarex.syjs.client.ui.page.home

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivitySYHomeBinding
import com.ralsarex.syjs.client.ui.page.home.fragment.SYHomeFragment
import com.ralsarex.syjs.client.ui.page.home.viewmodel.SYViewModel

class SYHomeActivity : BaseActivity() {

    val viewModel = SYViewModel()

    lateinit var mViewBinding: ActivitySYHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = ActivitySYHomeBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // The dark-font setting is made inside the run block before init(), because init() applies
        // the settings made so far to this activity.
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            init()
        }

        // This runs on every onCreate, including recreation, so a fresh fragment replaces whatever
        // fl_layout already holds.
        supportFragmentManager.beginTransaction().replace(R.id.fl_layout, SYHomeFragment()).commit()

    }

}
