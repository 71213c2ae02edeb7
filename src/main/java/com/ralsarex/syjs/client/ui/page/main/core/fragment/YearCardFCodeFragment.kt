/*
 * Redeems a typed code. Tapping the activate view sends the code through
 * CardForActivationViewModel.duihuan. On success it opens CardActivationEnterInfoActivity with
 * type "1", the code, and expiredTime and cardEndTime from the result; on failure it shows the
 * returned value as a toast. It also sets a dark status bar font and fills the rule text from
 * HTML.
 */
package com.ralsarex.syjs.client.ui.page.main.core.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.databinding.FragmentYearCardFCodeBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.main.core.CardActivationEnterInfoActivity
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.CardForActivationViewModel

class YearCardFCodeFragment : Fragment() {

    lateinit var mViewBinding: FragmentYearCardFCodeBinding
    /**
     * The view model is created directly as a field, so each fragment instance gets a new one, and
     * it is lost when the fragment is recreated.
     */
    val viewmodel = CardForActivationViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is not passed, so the root's layout attributes are not resolved against a
        // parent here.
        mViewBinding = FragmentYearCardFCodeBinding.inflate(layoutInflater)

        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options set in this block take effect through init(), so that call stays last.
        with(ImmersionBar.with(this, false)) {
            statusBarDarkFont(true)
            this@YearCardFCodeFragment.showStatusBar()
            init()
        }
        initRuleDesc()
        mViewBinding.tvJihuo.setOnClickListener {
            // The code is read once, so edits made while the request runs do not change the
            // redeemCode passed on.
            val code = mViewBinding.etFCode.text.toString()
            viewmodel.duihuan(code, {
                val intent = Intent(requireContext(), CardActivationEnterInfoActivity::class.java)
                intent.putExtra("type", "1")
                intent.putExtra("redeemCode", code)
                intent.putExtra("expiredTime", it.expiredTime)
                intent.putExtra("cardEndTime", it.cardEndTime)
                startActivity(intent)
            }, {
                // The failure value is shown unchanged, and the screen stays open.
                showToast(it)
            })
        }

    }

    private fun initRuleDesc() {

        // Legacy HTML mode, so the <b> and <br> tags render as bold text and line breaks.
        mViewBinding.tvRuleDesc.text = HtmlCompat.fromHtml(
            "1. 官方授权第三方渠道购卡的用户，请按照对应渠道规则完成兑换。<b>非官方授权渠道购入的倒卖年卡，不予入园，我司有权直接冻结该卡全部权益。</b>" +
                    "<br>2、兑换成功后，不可再次转发或用于再次兑换。<br>3、券码一经兑换概不退换。",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )


    }
}
