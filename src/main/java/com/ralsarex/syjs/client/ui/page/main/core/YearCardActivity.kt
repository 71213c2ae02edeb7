/*
 * Runs the year-card purchase screen: a card list, the chosen card's benefits and HTML
 * introduction, an optional claimable coupon, a quantity stepper, a price summary and order
 * placement. Data comes from YearCardViewModel LiveData (card list, coupon lists, a money-change
 * flag) into observers that fill the adapters and views. User actions such as picking a card,
 * stepping the quantity or choosing coupons update the shared fields checkBean and count, then
 * call changeMoney to rebuild every total. Prices and coupon amounts arrive as integer cents and
 * are divided by 100 for display.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.SYJSApplication
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.CardDetailsBean
import com.ralsarex.syjs.client.bean.CardShow
import com.ralsarex.syjs.client.bean.Coupon
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.bean.OrderAddBean
import com.ralsarex.syjs.client.bean.OrderAddResultBean
import com.ralsarex.syjs.client.bean.Product
import com.ralsarex.syjs.client.databinding.ActivityYearCardBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.extensions.setOnDebouncedClickListener
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.core.adapter.YearCardAdapter
import com.ralsarex.syjs.client.ui.page.main.core.adapter.YearCardQuanYiAdapter
import com.ralsarex.syjs.client.ui.page.main.core.adapter.YearCardTableAdapter
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationErrFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CouponFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.YearCardCouponFragment
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.YearCardViewModel
import com.ralsarex.syjs.client.utils.DensityUtil
import com.ralsarex.syjs.client.utils.RecycleGridDivider
import java.math.BigDecimal
import java.util.ArrayList

class YearCardActivity : BaseActivity() {
    /**
     * Inflated in onCreate; every other member writes through it, so nothing may touch it before
     * onCreate runs.
     */
    lateinit var mViewBinding: ActivityYearCardBinding
    var viewModel = YearCardViewModel()
    val adapter = YearCardAdapter()
    val tableAdapter = YearCardTableAdapter()
    /**
     * Purchase quantity. The stepper buttons keep it between 1 and 10, and it is reset to 1 on
     * every resume and on every card pick.
     */
    var count = 1
    val quanyiAdapter = YearCardQuanYiAdapter()

    /**
     * Currently selected card. Its price drives the totals, its id and formatId build the order
     * product, and its name goes to the pay screen.
     */
    var checkBean: CardDetailsBean? = null
    /**
     * Final amount in yuan after coupons, written only by changeMoney. It can go negative; only
     * the on-screen label is clamped to 0.
     */
    var heji: BigDecimal = BigDecimal(0)

    override fun onResume() {
        super.onResume()
        // Coming back from another screen always restarts at quantity 1. The card list is then
        // reloaded and the totals are recomputed in the callback.
        count = 1
        mViewBinding.tvCount.text = count.toString()
        viewModel.getCardInfoList {
            changeMoney()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityYearCardBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
        }.init()

        // Banner image loaded with 8-pixel rounded corners.
        Glide.with(this).load(R.mipmap.pic_bycard).transforms(RoundedCorners(8)).into(
            mViewBinding.ivBanner
        )
        mViewBinding.ivYouhuiquan.text = ""
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        val decoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(this, R.drawable.shape_yearcard_table_line)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }

        mViewBinding.rvQuanyi.adapter = quanyiAdapter

        // The introduction WebView shows server-supplied HTML with JavaScript and DOM storage on,
        // laid out as a single column at wide-viewport width. Its own scrollbars and
        // scroll-container behaviour are switched off.
        var settings = mViewBinding.webIntroduction.settings

        mViewBinding.webIntroduction.isVerticalScrollBarEnabled = false
        mViewBinding.webIntroduction.isHorizontalScrollBarEnabled = false
        mViewBinding.webIntroduction.isScrollContainer = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setAllowFileAccess(true)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.javaScriptEnabled = true
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(true)
        settings.displayZoomControls = false
        settings.useWideViewPort = true
        settings.useWideViewPort = true
        settings.setLoadWithOverviewMode(true)
        settings.setLoadsImagesAutomatically(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        CookieManager.getInstance().setAcceptThirdPartyCookies(mViewBinding.webIntroduction, true)


        // Card-click callback. It makes the card current, resets the quantity and shows the unit
        // price in yuan, e.g. 19900 cents becomes "199". It then reloads the coupons for this
        // card, whose callback calls countChange to refresh the count label and totals, and swaps
        // in the card's benefits and introduction.
        adapter.block = {
            count = 1
            checkBean = it
            mViewBinding.ivMoney.text = "¥ " + if (checkBean?.price == 0) {
                "0"
            } else {
                BigDecimal(checkBean?.price ?: 0).divide(BigDecimal(100)).toString()
            }
            viewModel.getCouponInfosByUserId(it.id) {
                countChange()
            }
            showQuanyi(it.cardShowList)

            // cards 2807 and 2808 load their introduction from locations "3" and "4"
            val location = when(it.id){
                2807 -> "3"
                2808 -> "4"
                else -> it.id.toString()
            }
            changeResByLocation(location)
        }
        mViewBinding.rvRecyclerview.addItemDecoration(RecycleGridDivider(DensityUtil.dip2px(this, 10f)))
        mViewBinding.rvRecyclerview.adapter = adapter
        // The view model changes this flag to ask for a recompute of the totals; a value of 0 is
        // ignored.
        viewModel.changeMoneyFlag.observe(this) {
            if (it != 0) {
                changeMoney()
            }
        }
        // An empty or null list leaves the screen unchanged. Unlike the click path, this observer
        // does not request coupons for the preselected card.
        viewModel.cardList.observe(this) {
            if (it.isNullOrEmpty()) {
                return@observe
            }
            // The first card is preselected and its price, benefits and introduction are shown.
            it[0].check = true
            adapter.datas = it
            checkBean = it[0]
            mViewBinding.ivMoney.text = "¥ " + if (it[0].price == 0) {
                "0"
            } else {
                BigDecimal(it[0].price ?: 0).divide(BigDecimal(100)).toString()
            }
            showQuanyi(it[0].cardShowList)
            adapter.notifyDataSetChanged()
            val location = when(it[0].id){
                2807 -> "3"
                2808 -> "4"
                else -> it[0].id.toString()
            }
            changeResByLocation(location)
        }
        // Minus button: lowers count, but never below 1. If the coupon list is still longer than
        // the new count, the last checked coupon is unchecked. Example: 3 coupons and count 2→1
        // unchecks one; 3 coupons and count 4→3 unchecks none. countChange runs even when count
        // was already 1.
        mViewBinding.ivM.setOnClickListener {
            if (count != 1) {
                count -= 1
                var list = viewModel.couponlist.value
                if (list != null) {
                    if (list.size > count) {
                        var index = list.indexOfLast {
                            it.check
                        }
                        if (index != -1) {
                            list[index].check = false
                        }
                    }
                }
            }
            countChange()
        }
        // Plus button: raises count up to 10. Each step also checks the first unchecked coupon, if
        // one exists, so the number of applied coupons follows the quantity upward.
        mViewBinding.ivP.setOnClickListener {
            if (count != 10) {
                count += 1
                var list = viewModel.couponlist.value
                if (list != null) {
                    var index = list.indexOfFirst {
                        !it.check
                    }
                    if (index != -1) {
                        list[index].check = true
                    }
                }
            }
            countChange()
        }
        mViewBinding.tvAgreement.setOnClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/agreementDetail?id=19")
            startActivity(intent)
        }
        // Order submission, debounced against repeated taps. Nothing is sent until the agreement
        // checkbox is ticked.
        mViewBinding.btnBy.setOnDebouncedClickListener {

            if (!mViewBinding.cbCb.isChecked) {
                showToast("请勾选协议")
                return@setOnDebouncedClickListener
            }

            // Only the coupons currently checked go into the order, each identified by its
            // couponUserRelId.
            val list = ArrayList<Coupon>()
            viewModel.couponlist.value?.forEach {
                if (it.check) {
                    list.add(Coupon(it.couponUserRelId))
                }
            }
            val product = Product(checkBean?.formatId, checkBean?.id, count)

            var orderAdd = OrderAddBean("PT000001", "syandroid", list, "syly", product, tenantId)
            // On success, a zero real amount goes straight to the payment-success screen. Any
            // other amount opens PayActivity with the pay id, card name and the displayed final
            // total. Both paths finish this screen.
            viewModel.orderAdd(orderAdd, {
                if (it?.orderRealAmount == 0) {
                    val intent = Intent(this, PayScuccessActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this@YearCardActivity, PayActivity::class.java)
                    intent.putExtra("payId", it?.payId)
                    intent.putExtra("payName", checkBean?.name)
                    intent.putExtra("lastTotal", mViewBinding.tvLastTotal.text)
                    startActivity(intent)
                    finish()
                }
            }, {
                // Error code 518 shows the card-activation error dialog; any other error shows its
                // message as a toast, if it has one.
                if (it.code != 518) {
                    it.message?.let { it1 -> showToast(it1) }
                } else {
                    CardActivationErrFragment().show(supportFragmentManager, "")
                }
            })
        }
        mViewBinding.openCoupon.setOnClickListener {
            openCoupon()
        }

        mViewBinding.tvReceiveTxt.setOnClickListener {
            // With exactly one year-card coupon, the tap claims it directly and ignores taps once
            // the label reads "已领取". With any other count, a picker fragment opens instead.
            if (viewModel.yearCardCouponList.value?.size == 1) {
                if (mViewBinding.tvReceiveTxt.text == "已领取"){
                    return@setOnClickListener
                }
                val couponId = viewModel.yearCardCouponListFirst.value?.id!!
                // On success, the coupon art and label switch to the received state; on failure,
                // the returned message is shown as a long toast.
                viewModel.receive(couponId, {
                    mViewBinding.ivYearcardCouponBg.setImageResource(R.mipmap.pic_yearcard_coupon_received)
                    mViewBinding.tvReceiveTxt.text = "已领取"
                },{
                    Toast.makeText(SYJSApplication.instance,it,Toast.LENGTH_LONG).show()
                })
            } else {
                YearCardCouponFragment(viewModel) {
                    // The picker's result replaces the whole year-card coupon list.
                    viewModel.yearCardCouponList.value = it
                }.show(supportFragmentManager,"")
            }
        }
        // A null first coupon hides the coupon block entirely.
        viewModel.yearCardCouponListFirst.observe(this) {
            if (it == null) {
                mViewBinding.rlYearcardCouponBody.GONE()
                return@observe
            }
            mViewBinding.rlYearcardCouponBody.VISIBLE()
            mViewBinding.tvCouponName.text = it.couponName
            // A non-zero amount is shown in yuan as a Double, e.g. 500 cents becomes "5.0"; zero
            // is shown as "0".
            val money = if(it.amountMoney != 0) BigDecimal(it.amountMoney).divide(BigDecimal(100)).toDouble() else "0"
            mViewBinding.tvYearcardYouhui.text =  "$money"
            mViewBinding.tvYearcardYouhuiTip.text =  "立减${money}元"
            // Three states are possible: already received by this user, still available while
            // receveNum is below provideNum, or none left when the quota is used up.
            if (it.receiveStatus == 1){
                mViewBinding.ivYearcardCouponBg.setImageResource(R.mipmap.pic_yearcard_coupon_received)
                mViewBinding.tvReceiveTxt.text = "已领取"
            } else if (it.receveNum < it.provideNum){
                mViewBinding.ivYearcardCouponBg.setImageResource(R.mipmap.pic_yearcard_coupon)
                mViewBinding.tvReceiveTxt.text = "领券"
            } else {
                mViewBinding.ivYearcardCouponBg.setImageResource(R.mipmap.pic_yearcard_coupon_received)
                mViewBinding.tvReceiveTxt.text = "已抢光"
            }
        }
    }

    /**
     * Marks the first benefit as selected, replaces the adapter contents and shows that benefit's
     * description. Tapping another benefit replaces the description through the adapter block.
     */
    private fun showQuanyi(cardShowList: List<CardShow>) {
        quanyiAdapter.block = {
            mViewBinding.tvTip.text = it.describution
        }
        if (cardShowList.isNotEmpty()){
            cardShowList[0].check = true
        }
        quanyiAdapter.datas.clear()
        quanyiAdapter.datas.addAll(cardShowList)
        quanyiAdapter.notifyDataSetChanged()
        if (cardShowList.isNotEmpty()){
            mViewBinding.tvTip.text = cardShowList[0].describution
        }

    }

    /**
     * Builds the H5 cashier URL from heji, the selected card's line price and name, and the
     * order's payId and payOrderType, then opens it in BrowserActivity.
     */
    private fun jumpH5Pay(it: OrderAddResultBean?) {
        var url =
            "${URL_H5}/cashier?price=${heji}&linePrice=${checkBean?.linePrice}&name=${checkBean?.name}&orderNo=${it?.payId}&payOrderType=${it?.payOrderType}&resultUrl=flag3"
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Does nothing until the coupon list has loaded. The fragment gets the current quantity; its
     * result drops null entries, replaces the list and recomputes the totals. Its second callback
     * opens FCodeActivity.
     */
    private fun openCoupon() {
        if (viewModel.couponlist.value != null) {
            CouponFragment(count, viewModel.couponlist.value!!, {
                viewModel.couponlist.value = it.filterNotNull()
                changeMoney()
            }) {
                startActivity(Intent(this, FCodeActivity::class.java))
            }.show(supportFragmentManager, "")
        }
    }

    /**
     * Refreshes the quantity label and then all money fields. Call it after any change to count or
     * to coupon selection.
     */
    fun countChange() {
        mViewBinding.tvCount.text = count.toString()
        changeMoney()
    }

    /**
     * Sums the amounts of checked coupons in cents and derives every price label from that sum.
     * Example: price 19900, count 2 and coupons of 1000 and 500 give total "398", discount 15 and
     * final 383.
     */
    fun changeMoney() {
        var couponTotal = 0
        viewModel.couponlist.value?.forEach {
            if (it.check) {
                couponTotal += it.amountMoney
            }
        }

        mViewBinding.ivYouhuiquan.text =
            "-¥" + if (checkBean?.price == 0) "0" else BigDecimal(couponTotal).divide(BigDecimal(100))
                .toString()
        var jian = if (couponTotal == 0) "0" else BigDecimal(couponTotal).divide(BigDecimal(100))
            .toString()
        mViewBinding.tvYouhui.text = "减$jian"
        // With no selected card, or a card without a price, only the coupon labels change and heji
        // keeps its previous value.
        if (checkBean?.price != null) {
            var total = if (checkBean?.price == 0) "0" else
                BigDecimal(checkBean?.price!!).multiply(BigDecimal(count)).divide(BigDecimal(100))
                    .toString()
            mViewBinding.tvTotal.text = "¥ " + total
            val orderTotal = BigDecimal(total)
            val couponDiscount = BigDecimal(couponTotal).divide(BigDecimal(100))
            val sub = orderTotal.subtract(couponDiscount)
            heji = sub
            // A discount larger than the order total shows 0, while heji itself stays negative.
            mViewBinding.tvLastTotal.text = "¥" + if (heji.toDouble() < 0) 0 else heji.toString()
        }
    }

    /**
     * Fetches the introduction HTML for a resource location and wraps it in a page whose CSS
     * scales images to the view width and removes the body margin.
     */
    fun changeResByLocation(location: String){
        viewModel.selectResListImgsByLocation(location){
           var html = """
                        <html>
                        <head>
                            <style>
                                img {
                                    max-width: 100%;
                                    height: auto;
                                }
                                body {
                                    margin: 0;
                                    padding: 0;
                                }
                            </style>
                        </head>
                        <body>
                            $it
                        </body>
                        </html>
                        """.trimIndent()
            // The content is loaded with no base URL as UTF-8 HTML, replacing whatever
            // introduction was shown before.
            mViewBinding.webIntroduction.loadDataWithBaseURL(null,html,"text/html","UTF-8",null)
        }
    }
}
