/*
 * Shows the signed-in user's VIP status screen. The avatar and nickname come straight from
 * DataStoreUtil's cached account info, while the VIP product, status and order results arrive as
 * LiveData on a MeViewModel that the activity creates itself. onCreate wires the views and click
 * handlers, then registers the observers in initSub. onResume asks the view model for the VIP
 * status and product info, so every return to the screen refreshes them. Tapping buy calls byVIP,
 * a resulting order opens an H5 cashier page in BrowserActivity, and the year-card row opens
 * YearCardActivity.
 */
package com.ralsarex.syjs.client.ui.page.me

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ktx.immersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityVipDetailBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardActivity
import com.ralsarex.syjs.client.ui.page.main.viewmodel.MeViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil

class VipDetailActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityVipDetailBinding
    var viewModel: MeViewModel = MeViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityVipDetailBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        immersionBar {
            statusBarDarkFont(true)
            showStatusBar()
        }

        mViewBinding.ivBack.setOnClickListener { finish() }

        // Loads the cached avatar cropped to a circle; the default head icon covers loading, a
        // failed load and a null URL, whether the account info or its headUrl is missing.
        Glide.with(this)
            .load(DataStoreUtil.accountInfoBean.value?.headUrl)
            .placeholder(R.mipmap.icon_default_head)
            .error(R.mipmap.icon_default_head)
            .fallback(R.mipmap.icon_default_head)
            .apply(RequestOptions.circleCropTransform())
            .into(mViewBinding.ivHead)

        mViewBinding.tvNickName.text = DataStoreUtil.accountInfoBean.value?.nickName

        mViewBinding.btnBy.setOnClickListener {
            viewModel.byVIP()
        }

        mViewBinding.llByYearCard.setOnClickListener {
            var intent = Intent(this,YearCardActivity::class.java)
            startActivity(intent)
        }

        initSub()
    }

    /**
     * This runs on first show and on every return, for example after backing out of the cashier
     * page, so the VIP status and product shown stay current.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserIsVip()
        viewModel.getvipCommunityInfo()
    }

    private fun initSub() {
        viewModel.vipCommunityInfoBean.observe(this) {
            if(it!=null){
                mViewBinding.tvTitle.text = it.name
                mViewBinding.tvPrice.text = it.price.toString()
            }
        }

        // A non-null order result opens the cashier: orderRealAmount 199, payId P1 and
        // payOrderType 2 give URL_H5 +
        // "/cashier?price=199&name=年卡&orderNo=P1&payOrderType=2&resultUrl=flag4". The values are
        // inserted without URL encoding, and the URL goes to BrowserActivity under the extra
        // "url".
        viewModel.orderAddResultBean.observe(this) {
            if(it!=null){
                var url = "${URL_H5}/cashier?price=${it.orderRealAmount}&name=年卡&orderNo=${it.payId}&payOrderType=${it.payOrderType}&resultUrl=flag4"
                var intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }

        // The end date line is set for every emission. vipUser 0 shows only the plus block; 1
        // shows the plain block marked expired together with the buy body. 2 only turns on the
        // year-card row and the plain block, leaving the rest as they were, and null or any other
        // value changes no visibility.
        viewModel.rserRightDetailBean.observe(this) {
            mViewBinding.tvEndTime.text = "${it?.endDate}到期"
            when(it?.vipUser){
                0->{
                    VISIBLE(mViewBinding.llPlus)
                    GONE(mViewBinding.llPutong)
                    GONE(mViewBinding.llByBody)
                    GONE(mViewBinding.llByYearCard)
                }
                1->{
                    GONE(mViewBinding.llPlus)
                    VISIBLE(mViewBinding.llPutong)
                    mViewBinding.tvGuoqi.text = "会员过期"
                    VISIBLE(mViewBinding.llByBody)
                    GONE(mViewBinding.llByYearCard)
                }
                2->{
                    VISIBLE(mViewBinding.llByYearCard)
                    VISIBLE(mViewBinding.llPutong)
                }
            }

        }
    }

}
