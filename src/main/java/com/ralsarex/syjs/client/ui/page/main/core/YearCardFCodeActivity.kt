/*
 * An activity that shows a code entry box with a short rules text. Tapping tvJihuo sends the typed
 * code to the view model's duihuan, which takes a success callback and a failure callback. On
 * success it opens CardActivationEnterInfoActivity with the code and the two dates from the
 * returned bean. On failure it shows a toast.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.content.Intent
import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityYearCardFCodeBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.CardForActivationViewModel

class YearCardFCodeActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityYearCardFCodeBinding
    /**
     * Because this is a plain field initializer, each instance of the activity gets its own new
     * view model.
     */
    val viewmodel = CardForActivationViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityYearCardFCodeBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // The status bar settings in this block are only applied when init() is called at its end.
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            this@YearCardFCodeActivity.showStatusBar()
            init()
        }
        initRuleDesc()
        mViewBinding.ivBack.setOnClickListener { finish() }
        mViewBinding.tvJihuo.setOnClickListener {
            // The code is read once, so the next screen gets the code that was redeemed.
            val code = mViewBinding.etFCode.text.toString()
            viewmodel.duihuan(code, { bean ->
                val intent = Intent(this, CardActivationEnterInfoActivity::class.java)
                // CardForActivationAdapter opens the same screen without a "type" extra, while
                // this path always sets it to "1".
                intent.putExtra("type", "1")
                intent.putExtra("redeemCode", code)
                // Both dates are copied from the bean returned by duihuan, not from any field on
                // this screen.
                intent.putExtra("expiredTime", bean.expiredTime)
                intent.putExtra("cardEndTime",bean.cardEndTime)
                startActivity(intent)
            }, {
                showToast(this, it)
            })
        }
    }

    private fun initRuleDesc() {
        val text =
            "1. 官方授权第三方渠道购卡的用户，请按照对应渠道规则完成兑换。<b>非官方授权渠道购入的倒卖年卡，不予入园，我司有权直接冻结该卡全部权益。</b><br>" +
                    "2、兑换成功后，不可再次转发或用于再次兑换。<br>" +
                    "3、券码一经兑换概不退换。"
        // FROM_HTML_MODE_LEGACY reads the <b> and <br> tags in the rules text. The second sentence
        // of rule 1 is shown in bold, and each rule starts on its own line.
        mViewBinding.tvRuleDesc.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
