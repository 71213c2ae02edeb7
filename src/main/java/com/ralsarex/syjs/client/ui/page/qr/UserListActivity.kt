/*
 * Lists the users returned by QRUserManagerViewModel in a RecyclerView. From here the user can
 * unbind one after a confirmation dialog, or open AddUserActivity to add another. The list is
 * requested in onResume, so it loads on first display and again whenever the screen comes back to
 * the foreground, such as after AddUserActivity closes. Each userList emission replaces the
 * adapter's data, and view model messages appear as toasts.
 */
package com.ralsarex.syjs.client.ui.page.qr

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityUserListBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment
import com.ralsarex.syjs.client.ui.page.qr.adapter.UserListAdapter
import com.ralsarex.syjs.client.ui.page.qr.viewmodel.QRUserManagerViewModel

class UserListActivity : BaseActivity() {

    val viewModel = QRUserManagerViewModel()
    lateinit var mViewBinding:ActivityUserListBinding
    val adapter = UserListAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding= ActivityUserListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        //设置状态栏字体颜色(深色字体)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            this@UserListActivity.showStatusBar()
            init()
        }
        // The adapter calls block from a row, and delUser runs only from the callback of the
        // dialog shown here.
        adapter.block = {
            TipDialogFragment.newInstance("提示", "确定解绑？") {
                viewModel.delUser(it)
            }.show(supportFragmentManager, "tip")

        }
        mViewBinding.rvUserList.adapter = adapter
        mViewBinding.tvAdd.setOnClickListener {
            startActivity(Intent(this,AddUserActivity::class.java))
        }
        viewModel.message.observe(this) {
            if (it.isNotEmpty()) {
                showToast(this, it)
            }
        }
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewModel.userList.observe(this){
            // Clearing before addAll makes each emission a full replacement, not an append.
            // notifyDataSetChanged then redraws every row, since no diff is computed.
            adapter.datas.clear()
            adapter.datas.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getUserList()
    }
}
