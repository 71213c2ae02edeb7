/*
 * Lists the user's cards, verification codes or coupons in one RecyclerView, choosing the starting
 * list from the "type" intent extra and switching lists through a three-tab strip. Each list has
 * its own adapter kept as a field, and the view model's three LiveData streams each fill only
 * their matching adapter. The view-model calls only start loading; the observers registered
 * afterwards redraw the list or the empty view. The tab listener is added last, reuses an adapter
 * that already has rows, and requests data only for an empty one. getCouponDetail turns a coupon's
 * detail list into a browser page to open.
 */
package com.ralsarex.syjs.client.ui.page.me

import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.databinding.ActivityCardlistBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.me.adapter.CardListCouponAdapter
import com.ralsarex.syjs.client.ui.page.me.adapter.CardListDigitalAdapter
import com.ralsarex.syjs.client.ui.page.me.adapter.CardListShopAdapter
import com.ralsarex.syjs.client.ui.page.me.viewmodel.CardListViewModel

class CardListActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityCardlistBinding
    /**
     * Built directly with the activity, so whatever the view model holds belongs to this activity
     * instance.
     */
    var mViewModel = CardListViewModel()
    val cardListDigitalAdapter = CardListDigitalAdapter()
    val cardListShopAdapter = CardListShopAdapter()
    val cardListCouponAdapter = CardListCouponAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCardlistBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // Sets dark status-bar text and shows the status bar; nothing is applied until init() runs
        // at the end of the block.
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            this@CardListActivity.showStatusBar()
            init()
        }

        mViewBinding.ivBack.setOnClickListener {
            finish()
        }

        // This extra picks the first list. "-1", "1", "2" and "3" are handled; any other non-null
        // value sets no adapter and starts no request.
        val type = intent.getStringExtra("type")

        // The tab strip starts hidden, and only the "-1" branch shows it.
        mViewBinding.tlTabLayout.GONE()
        if (type != null) {
            // tvJiayouquan is hidden whenever a type is given, so it stays as the layout left it
            // only when the extra is missing.
            mViewBinding.tvJiayouquan.GONE()
            when (type) {
                "-1" -> {
                    mViewBinding.tlTabLayout.VISIBLE()
                    mViewBinding.tvJiayouquan.GONE()
                    // The tab listener is not attached until later in onCreate, so this selectTab
                    // fires no callback; each branch therefore sets its adapter and starts its
                    // request itself.
                    mViewBinding.tlTabLayout.selectTab(mViewBinding.tlTabLayout.getTabAt(0), true)
                    mViewBinding.rvList.adapter = cardListDigitalAdapter
                    mViewModel.requestDigitalTravelCardList()
                }
                "1" -> {
                    mViewBinding.tvTitle.text = "旅游卡"
                    mViewBinding.tlTabLayout.selectTab(mViewBinding.tlTabLayout.getTabAt(0), true)
                    mViewBinding.rvList.adapter = cardListDigitalAdapter
                    mViewModel.requestDigitalTravelCardList()
                }
                "2" -> {
                    mViewBinding.tvTitle.text = "核销码"
                    mViewBinding.tlTabLayout.selectTab(mViewBinding.tlTabLayout.getTabAt(1), true)
                    mViewBinding.rvList.adapter = cardListShopAdapter
                    mViewModel.requestCultureTravelCardList()
                }
                "3" -> {
                    mViewBinding.tvJiayouquan.GONE()
                    mViewBinding.tvTitle.text = "优惠券"
                    mViewBinding.tlTabLayout.selectTab(mViewBinding.tlTabLayout.getTabAt(2), true)
                    mViewBinding.rvList.adapter = cardListCouponAdapter
                    mViewModel.getCouponInfosByUserId()
                }
            }
        } else {
            // With no type, the digital adapter is shown but no request is made, so the list stays
            // empty.
            mViewBinding.rvList.adapter = cardListDigitalAdapter
        }

        // A null value is ignored. A non-null empty list still hides clNo and shows an empty list,
        // unlike the coupon observer below.
        mViewModel.cardListBeanList.observe(this) {
            if (it != null) {
                cardListDigitalAdapter.datas.clear()
                cardListDigitalAdapter.datas.addAll(it)
                cardListDigitalAdapter.notifyDataSetChanged()
                mViewBinding.clNo.GONE()
                mViewBinding.rvList.VISIBLE()
            }
        }

        // Opens the in-app browser on the "/oil" page under URL_H5.
        mViewBinding.tvJiayouquan.setOnClickListener {
            startActivity(Intent(this, BrowserActivity::class.java).apply {
                putExtra("url", URL_H5 + "/oil")
            })
        }

        mViewModel.cardShopList.observe(this) {
            if (it != null) {
                cardListShopAdapter.datas.clear()
                cardListShopAdapter.datas.addAll(it)
                cardListShopAdapter.notifyDataSetChanged()
                mViewBinding.clNo.GONE()
                mViewBinding.rvList.VISIBLE()
            }
        }

        // Only the coupon stream shows the empty view clNo, and it does so for both null and
        // zero-size results.
        mViewModel.couponList.observe(this) {
            if (it == null || it.size == 0) {
                mViewBinding.rvList.GONE()
                mViewBinding.clNo.VISIBLE()
            } else {
                cardListCouponAdapter.datas.clear()
                cardListCouponAdapter.datas.addAll(it)
                cardListCouponAdapter.notifyDataSetChanged()
                mViewBinding.clNo.GONE()
                mViewBinding.rvList.VISIBLE()
            }
        }

        // Each tab swaps in its adapter and asks for data only when that adapter has no rows. For
        // example, going back to tab 0 after its list has loaded shows the old rows and sends no
        // new request.
        mViewBinding.tlTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A cached tab makes no request, so the list is shown again here; an empty coupon
                // result hides it once more.
                mViewBinding.clNo.GONE()
                mViewBinding.rvList.VISIBLE()
                // A null tab gives a null position, which matches no branch, so only the view
                // reset above takes effect.
                val position = tab?.position
                when {
                    (position == 0) -> {
                        mViewBinding.rvList.adapter = cardListDigitalAdapter
                        if (cardListDigitalAdapter.datas.isEmpty()) {
                            mViewModel.requestDigitalTravelCardList()
                        }
                    }
                    (position == 1) -> {
                        mViewBinding.rvList.adapter = cardListShopAdapter
                        if (cardListShopAdapter.datas.isEmpty()) {
                            mViewModel.requestCultureTravelCardList()
                        }
                    }
                    (position == 2) -> {
                        mViewBinding.rvList.adapter = cardListCouponAdapter
                        if (cardListCouponAdapter.datas.isEmpty()) {
                            mViewModel.getCouponInfosByUserId()
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Fetches the details for coupon id and opens a page based on them. If there are several
     * items, the year-card page opens when any item has id 3180 or 3181; otherwise the commodity
     * list for the coupon opens. A single item goes to the year-card page or to a detail page
     * chosen by its type. An empty result opens nothing.
     */
    fun getCouponDetail(id: Int) {
        mViewModel.getCouponDetail(id) {
            if (it.size > 1) {
                // Items 3180 and 3181 lead to the year card purchase page
                var flag = true
                for (bean in it) {
                    if (bean.id == 3180 || bean.id == 3181) {
                        flag = false
                        startActivity(Intent(this, BrowserActivity::class.java).apply {
                            putExtra("url", URL_H5 + "/yearCardBuy")
                        })
                        break
                    }
                }
                if (flag) {
                    startActivity(Intent(this, BrowserActivity::class.java).apply {
                        putExtra("url", URL_H5 + "/couponCommodityList?couponId=$id")
                    })
                }
            } else if (it.size == 1) {
                // A single item is routed by its own id rather than the coupon id. For example,
                // item 7 of type 2 opens "/mallJingQuDetail?id=7".
                val couponInfoDetailBean = it[0]
                if (couponInfoDetailBean.id == 3180 || couponInfoDetailBean.id == 3181) {
                    startActivity(Intent(this, BrowserActivity::class.java).apply {
                        putExtra("url", URL_H5 + "/yearCardBuy")
                    })
                } else {
                    // Only types 1, 2 and 5 open a page; any other type makes no call.
                    if (couponInfoDetailBean.type == 1) {

                        startActivity(Intent(this, BrowserActivity::class.java).apply {
                            putExtra("url", URL_H5 + "/mallCardDetail?id=${couponInfoDetailBean.id}")
                        })
                    } else if (couponInfoDetailBean.type == 2) {
                        startActivity(Intent(this, BrowserActivity::class.java).apply {
                            putExtra("url", URL_H5 + "/mallJingQuDetail?id=${couponInfoDetailBean.id}")
                        })
                    } else if (couponInfoDetailBean.type == 5) {
                        startActivity(Intent(this, BrowserActivity::class.java).apply {
                            putExtra("url", URL_H5 + "/mallTicketDetail?id=${couponInfoDetailBean.id}")
                        })
                    }
                }
            }
        }
    }
}
