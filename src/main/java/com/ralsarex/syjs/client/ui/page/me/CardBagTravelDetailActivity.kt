/*
 * Shows one card-bag entry that the launching intent passes under "bean". It fills the text fields
 * and a circle-cropped avatar from that object, and wires taps to open H5 pages in BrowserActivity
 * or return to MainActivity. The bean's rightStatus decides whether the benefits link opens and
 * whether the renewal button shows.
 */
package com.ralsarex.syjs.client.ui.page.me

import android.content.Intent
import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.CardListBean
import com.ralsarex.syjs.client.databinding.ActivityCardBagTravelDetailBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.MainActivity

// 卡包详情页
class CardBagTravelDetailActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityCardBagTravelDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCardBagTravelDetailBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // The ImmersionBar settings apply only when init() runs, so statusBarDarkFont is set
        // before it.
        val mImmersionBar = ImmersionBar.with(this, false)
        mImmersionBar.statusBarDarkFont(true)
        showStatusBar()
        mImmersionBar.init()
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        // The launching intent must carry a CardListBean under "bean"; if it is absent, the cast
        // throws and onCreate fails.
        var bean = intent.extras?.getSerializable("bean") as CardListBean
        mViewBinding.tvTitle.text = bean.productName
        mViewBinding.tvName.text = bean.ownUserName
        mViewBinding.tvCardNumber.text = bean.ownIdCard
        mViewBinding.tvNumCard.text = bean.cardNo
        mViewBinding.tvEndTime.text = bean.endDate
        Glide.with(this)
            .load(bean.faceUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(mViewBinding.ivHead)
        mViewBinding.rlUseList.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            // The usage-record page receives the card's rightId as a query parameter on the URL_H5
            // base.
            intent.putExtra("url", URL_H5.plus("/usageRecord?rightId=${bean.rightId}"))
            startActivity(intent)
        }
        mViewBinding.rlQuanyi.setOnClickListener {
            // Only rightStatus 1 opens the benefits page; every other value shows a toast instead.
            if (bean.rightStatus != 1) {
                this.showToast("该旅游卡当前无可用权益!")
            } else {
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("url", URL_H5.plus("/cardEquity?rightId=${bean.rightId}"))
                startActivity(intent)
            }
        }
        // Statuses 3, 4, 5, 7 and 8 hide renewal; every other value, 1 included, shows it.
        if (bean.rightStatus == 3 || bean.rightStatus == 4 || bean.rightStatus == 5 || bean.rightStatus == 7 || bean.rightStatus == 8) {
            mViewBinding.tvXufei.GONE()
        } else {
            mViewBinding.tvXufei.VISIBLE()
        }
        mViewBinding.tvXufei.setOnClickListener {
            // Renewal is not handled here; it reopens MainActivity with jumpMainCurrent set to 2.
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("jumpMainCurrent", 2)
            startActivity(intent)
        }
    }

}
