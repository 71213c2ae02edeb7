/*
 * Lets the user pick one bound-card entry from a list passed in the launching Intent and, after a
 * confirmation dialog, submits it through the view model to activate or renew a year card. The
 * list comes from the "datas" extra, and item selection runs through the adapter's checked state
 * in single mode. initSub registers observers on the view model's status and message before any
 * request can be sent. The result then shows a success dialog chosen by the entry's rightStatus,
 * or a failure dialog.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import com.drake.brv.utils.BRV
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.BR
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.BindCardInfoBean
import com.ralsarex.syjs.client.databinding.ActivityYearCardEnterInfoSelectUserBinding
import com.ralsarex.syjs.client.databinding.LayoutJihuoItemBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationFailFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationSuccFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationXuQISuccFragment
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.CardForActivationViewModel
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment

/**
 * rightStatus: 1 = 续期, 7 = 激活
 */
class YearCardEnterInfoSelectUserActivity : BaseActivity() {

    lateinit var mViewBinding: ActivityYearCardEnterInfoSelectUserBinding
    /**
     * Constructed directly, so each activity instance gets a fresh view model and its observed
     * data.
     */
    val viewmodel = CardForActivationViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityYearCardEnterInfoSelectUserBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(true)
        showStatusBar()
        bar.init()
        initSub()
        viewmodel.type = intent.getStringExtra("type")
        viewmodel.redeemCode = intent.getStringExtra("redeemCode")
        mViewBinding.ivBack.setOnClickListener { finish() }
        // Sets the binding variable id BRV uses for every adapter; it must be set before the list
        // below binds items.
        BRV.modelId = BR.m
        mViewBinding.rvContent.linear().setup {
            addType<BindCardInfoBean>(R.layout.layout_jihuo_item)
            onBind {
                val model = getModel<BindCardInfoBean>(position)
                val bind = getBinding<LayoutJihuoItemBinding>()
                // renewalMsg is rendered as HTML markup, not shown as raw text.
                bind.tvRenewalMsg.text = Html.fromHtml(model.renewalMsg)
            }
            // Fires when setChecked changes an item; notifyChange makes the item's data-bound
            // views reflect the new checked value.
            onChecked { position, checked, allChecked ->
                val model = getModel<BindCardInfoBean>(position)
                model.checked = checked
                model.notifyChange()
            }
            onClick(R.id.ll_select_body) { checked ->
                if (getModel<BindCardInfoBean>().renewalFlag != 0) {
                    var tag = getModel<BindCardInfoBean>().checked
                    when (checked) {
                        // checked here holds the clicked view id, and the click toggles the
                        // entry's current checked value.
                        R.id.cb_check, R.id.ll_select_body -> tag = !tag
                    }
                    setChecked(layoutPosition, tag)
                }
            }
        }.models =
            intent.getSerializableExtra("datas") as ArrayList<BindCardInfoBean>
        // In single mode, checking one entry unchecks the previous one, so checkedPosition holds
        // at most one index.
        mViewBinding.rvContent.bindingAdapter.singleMode = true
        mViewBinding.btnCheck.setOnClickListener {
            if (mViewBinding.rvContent.bindingAdapter.checkedCount != 0) {
                TipDialogFragment.newInstance("提示", "确认激活？") {
                    //需要访问后端接口  完成激活
                    val bean = (intent.getSerializableExtra("datas") as ArrayList<BindCardInfoBean>)[mViewBinding.rvContent.bindingAdapter.checkedPosition[0]]
                    // With no "type" extra, the entry is filled in and sent for activation;
                    // otherwise it goes to bindExpired unchanged.
                    if (intent.getStringExtra("type") == null) {
                        //新用户
                        bean.code = intent.getStringExtra("redeemCode")
                        bean.ownName=bean.ownUserName
                        // rightStatus 1 sends renewalFlag 1 and 7 sends 0; any other value keeps
                        // the bean's existing renewalFlag.
                        when (bean.rightStatus) {

                            1 -> {
                                bean.renewalFlag = 1
                            }
                            7 -> {
                                bean.renewalFlag = 0
                            }
                        }
                        viewmodel.niankajihuo(bean)
                    } else {

                        viewmodel.bindExpired(bean)
                    }
                }.show(supportFragmentManager, "tip")

            } else {
                // Reached when nothing is checked, so no request is sent.
                this.showToast("请选择要激活用户")
            }
        }
    }

    private fun initSub() {
        viewmodel.status.observe(this) {
            // Only status 1 counts as success; other values show nothing here.
            if (it == 1) {
                //成功 请检查当前选中是续期还是激活
                val bean =
                    (intent.getSerializableExtra("datas") as ArrayList<BindCardInfoBean>)[mViewBinding.rvContent.bindingAdapter.checkedPosition[0]]
                // Picks the success dialog from the selected entry's rightStatus; values other
                // than 1 or 7 show no dialog.
                when (bean.rightStatus) {
                    1 -> {
                        //续期请跳转续期成功页面
                        val dialog = viewmodel.statusData?.let { data ->
                            CardActivationXuQISuccFragment(data) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                        dialog?.show(supportFragmentManager, "")

                    }
                    7 -> {
                        //激活请跳转激活成功页面
                        CardActivationSuccFragment {
                            setResult(Activity.RESULT_OK)
                            finish()
                            // This local intent shadows the activity's intent; the order-list page
                            // opens after this activity returns RESULT_OK and finishes.
                            val intent = Intent(this, BrowserActivity::class.java)
                            intent.putExtra("url", URL_H5 + "/myOrder")
                            startActivity(intent)
                        }.show(supportFragmentManager, "")
                    }
                }
            }
        }
        viewmodel.message.observe(this) {
            // Empty messages are skipped, so only a non-empty message shows the failure dialog.
            if (it.isNotEmpty()) {
                CardActivationFailFragment(it).show(supportFragmentManager, "")

            }
        }
    }
}
