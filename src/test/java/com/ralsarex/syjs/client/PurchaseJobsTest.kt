/*
 * Walks the year-card purchase from card choice, coupon claiming and coupon codes to payment by
 * WeChat, UnionPay or the H5 cashier, then the success and VIP detail screens, all against the
 * server behind AppHost. setUp resets AppHost and logs out before each test, and each test then
 * logs in with its own mobile number, so coupons and orders from other tests do not reach it.
 * Orders and coupon claims that the test needs in advance go straight to RetrofitClient inside
 * runBlocking. placeOrder returns a payId that openPay hands to PayActivity. rows forces a layout
 * pass so dialogs' lists have child views, and weChatReplies delivers a WeChat pay result the way
 * the callback screen gets it.
 */
package com.ralsarex.syjs.client

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralsarex.syjs.client.bean.BindCouponBeanReq
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.bean.OrderAddBean
import com.ralsarex.syjs.client.bean.Product
import com.ralsarex.syjs.client.bean.YearCardCouponBeanReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.noticeJump
import com.ralsarex.syjs.client.ui.page.main.core.CardForActivationActivity
import com.ralsarex.syjs.client.ui.page.main.core.FCodeActivity
import com.ralsarex.syjs.client.ui.page.main.core.PayActivity
import com.ralsarex.syjs.client.ui.page.main.core.PayScuccessActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardActivity
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationErrFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CouponFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.YearCardCouponFragment
import com.ralsarex.syjs.client.ui.page.me.VipDetailActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.unionpay.UPPayAssistEx
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.host.AppHost

/** Issue 7: buy a year card, add a coupon by code, pay, pay success, VIP detail. */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobsTest {
    @Before
    fun setUp() {
        AppHost.reset()
        DataStoreUtil.logOut()
    }

    @Test
    fun buyYearCardClaimsACouponUsesItAndOpensPay() {
        AppHost.login("13800000711")
        val a = AppHost.launch(YearCardActivity::class.java)
        AppHost.idle(2.0)
        // The screen must list both cards from the server, along with the descriptive texts.
        assertTrue(AppHost.texts().containsAll(listOf("水韵江苏个人年卡", "水韵江苏亲子年卡", "景区畅游", "全省100+景区年内不限次入园")))
        // The first card is selected on load, at ¥ 99.
        assertEquals("¥ 99", a.text(R.id.iv_money))
        // two coupons to claim: the claim list opens; the claimed coupon is then picked
        a.findViewById<View>(R.id.tv_receiveTxt).performClick()
        AppHost.idle()
        val claim = dialog<YearCardCouponFragment>(a)
        val list = claim.requireView().findViewById<RecyclerView>(R.id.rv_yearcard_coupon)
        rows(list)[0].findViewById<View>(R.id.btn_lingqu).performClick()
        AppHost.idle()
        // Claiming updates both the row's button and the label on the year-card screen.
        assertEquals("已领取", rows(list)[0].findViewById<TextView>(R.id.btn_lingqu).text)
        assertEquals("已领取", a.text(R.id.tv_receiveTxt))
        claim.dismiss()
        a.findViewById<View>(R.id.iv_p).performClick()
        // The plus button raises the count from 1 to 2: 2 × 99 = 198, the claimed coupon takes off
        // 15, which leaves 183.
        assertEquals(listOf("2", "¥ 198", "减15", "¥183"), listOf(R.id.tv_count, R.id.tv_total, R.id.tv_youhui, R.id.tv_lastTotal).map { a.text(it) })
        a.findViewById<View>(R.id.openCoupon).performClick()
        AppHost.idle()
        assertTrue(AppHost.texts().contains("年卡立减15元"))
        // btn_sub confirms the picked coupon.
        dialog<CouponFragment>(a).requireView().findViewById<View>(R.id.btn_sub).performClick()
        // Without the agreement ticked, buying stops with 请勾选协议, as a later test shows.
        a.findViewById<CheckBox>(R.id.cb_cb).isChecked = true
        a.findViewById<View>(R.id.btn_by).performClick()
        AppHost.idle(2.0)
        val pay = AppHost.top as PayActivity
        // The pay screen must show the same total, 183, and the card name.
        assertEquals(listOf("¥183", "水韵江苏个人年卡"), listOf(pay.text(R.id.tv_total), pay.text(R.id.tv_name)))
    }

    @Test
    fun claimTakenMeanwhileShowsTheServerMessage() {
        AppHost.login("13800000712")
        val a = AppHost.launch(YearCardActivity::class.java)
        AppHost.idle(2.0)
        a.findViewById<View>(R.id.tv_receiveTxt).performClick()
        AppHost.idle()
        // the one copy of coupon 502 goes to someone else while the list is open
        AppHost.login("13800000713")
        runBlocking { RetrofitClient.retrofitDefault.receiveByCommodity(YearCardCouponBeanReq(502, null, tenantId, null)) }
        AppHost.login("13800000712")
        val list = dialog<YearCardCouponFragment>(a).requireView().findViewById<RecyclerView>(R.id.rv_yearcard_coupon)
        // The second row is the one the test counts on being coupon 502; claiming it now gets the
        // server's message.
        rows(list)[1].findViewById<View>(R.id.btn_lingqu).performClick()
        AppHost.idle()
        assertEquals("优惠券已抢光", toast())
        // recreated, the open list closes; an empty card list leaves the screen as it is
        val again = AppHost.recreate(a) as YearCardActivity
        AppHost.idle(2.0)
        assertTrue(again.supportFragmentManager.fragments.none { it is YearCardCouponFragment })
        // An empty card list must leave the price shown earlier as it is.
        again.viewModel.cardList.value = emptyList()
        assertEquals("¥ 99", again.text(R.id.iv_money))
    }

    @Test
    fun yearCardQuantityCouponLimitAgreementAndPurchaseLimit() {
        AppHost.login("13800000714")
        // Gives the user two coupons, one claimed (501) and one bound by code, so the picker has
        // two rows.
        runBlocking {
            RetrofitClient.retrofitDefault.receiveByCommodity(YearCardCouponBeanReq(501, null, tenantId, null))
            RetrofitClient.retrofitDefault.bindCodesToUser(BindCouponBeanReq("YHQ2024FREE2", null, null, tenantId))
        }
        placeOrder(2808, 4808) // the one 亲子年卡 this user may buy
        val a = AppHost.launch(YearCardActivity::class.java)
        AppHost.idle(2.0)
        // Minus at a count of 1 keeps the count at 1.
        a.findViewById<View>(R.id.iv_m).performClick()
        assertEquals("1", a.text(R.id.tv_count))
        // Eleven taps from 1 stop at 10, so 10 is the upper limit.
        repeat(11) { a.findViewById<View>(R.id.iv_p).performClick() }
        assertEquals("10", a.text(R.id.tv_count))
        // Nine taps bring the count back from 10 to 1, so the picker below works for a single
        // card.
        repeat(9) { a.findViewById<View>(R.id.iv_m).performClick() }
        // one card: the picker keeps one coupon, a second tick is undone
        a.findViewById<View>(R.id.openCoupon).performClick()
        AppHost.idle()
        val boxes = rows(dialog<CouponFragment>(a).requireView().findViewById(R.id.rv_coupon)).map { it.findViewById<CheckBox>(R.id.cb_check) }
        assertEquals(listOf(true, false), boxes.map { it.isChecked })
        boxes[1].performClick()
        assertFalse(boxes[1].isChecked)
        dialog<CouponFragment>(a).dismiss()
        a.findViewById<View>(R.id.btn_by).performClick()
        AppHost.idle()
        assertEquals("请勾选协议", toast())
        // the 亲子年卡 (one per user) is refused with 518: the error dialog
        rows(a.findViewById(R.id.rv_recyclerview))[1].performClick()
        AppHost.idle()
        assertEquals(listOf("¥ 168", "一名成人携一名儿童同享"), listOf(a.text(R.id.iv_money), a.text(R.id.tv_tip)))
        a.findViewById<CheckBox>(R.id.cb_cb).isChecked = true
        // Real time, not looper time, has to pass for the debounce, which is why Thread.sleep is
        // used here.
        Thread.sleep(1100) // past the debounce of the first tap
        a.findViewById<View>(R.id.btn_by).performClick()
        AppHost.idle(2.0)
        assertTrue(a.supportFragmentManager.fragments.any { it is CardActivationErrFragment })
        // The refusal shows the error dialog and stays on the year-card screen instead of opening
        // the pay screen.
        assertTrue(AppHost.top is YearCardActivity)
    }

    @Test
    fun addCouponByCodeThenFreeOrderEndsOnSuccess() {
        AppHost.login("13800000715")
        val a = AppHost.launch(YearCardActivity::class.java)
        AppHost.idle(2.0)
        a.findViewById<View>(R.id.openCoupon).performClick()
        AppHost.idle()
        // A new user has no coupons yet, so the picker shows its empty text.
        assertTrue(AppHost.texts().contains("暂无可用优惠券"))
        dialog<CouponFragment>(a).requireView().findViewById<View>(R.id.btn_open).performClick()
        AppHost.idle()
        val f = AppHost.top as FCodeActivity
        f.findViewById<View>(R.id.btn_submit).performClick() // empty field: sent as typed, the server refuses
        AppHost.idle()
        assertEquals("券码不存在", toast())
        assertFalse(f.isFinishing)
        // A code the server knows adds the coupon, toasts and closes the code screen.
        f.findViewById<EditText>(R.id.et_fcode).setText("YHQ2024FREE1")
        f.findViewById<View>(R.id.btn_submit).performClick()
        AppHost.idle()
        assertEquals("添加优惠券成功", toast())
        assertTrue(f.isFinishing)
        // onResume is protected in Activity, so it is called by reflection to make the screen
        // reload its coupons.
        ReflectionHelpers.callInstanceMethod<Unit>(a, "onResume") // back on the year card screen
        AppHost.idle(2.0)
        // The full-value coupon, applied once the screen reloads, brings the total to ¥0.
        assertEquals("¥0", a.text(R.id.tv_lastTotal))
        a.findViewById<View>(R.id.openCoupon).performClick()
        AppHost.idle()
        assertTrue(AppHost.texts().contains("个人年卡全额兑换券"))
        dialog<CouponFragment>(a).requireView().findViewById<View>(R.id.btn_sub).performClick()
        a.findViewById<CheckBox>(R.id.cb_cb).isChecked = true
        a.findViewById<View>(R.id.btn_by).performClick()
        AppHost.idle(2.0)
        // A zero-total order goes straight to the success screen without PayActivity.
        assertTrue(AppHost.top is PayScuccessActivity)
    }

    @Test
    fun payByWeChatEndsOnSuccessWhenTheCallbackReportsZero() {
        AppHost.login("13800000716")
        val pay = openPay(placeOrder())
        val types = pay.adapter.datas
        // The server's three pay types, in this order; the icon URL is built from OSS_URL.
        assertEquals(listOf("微信支付", "云闪付", "收银台支付"), types.map { it.text })
        assertEquals(OSS_URL + "pay/wechat.png", types[0].icon)
        // Submitting without picking a type starts WeChat pay, whose reply is delivered on the
        // next line.
        pay.findViewById<View>(R.id.ll_submit).performClick()
        AppHost.idle()
        // errCode 0 means success: the success screen opens and PayActivity finishes.
        weChatReplies(0)
        assertTrue(AppHost.top is PayScuccessActivity)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun payRefusalsAndWeChatFailure() {
        AppHost.login("13800000718")
        val bare = AppHost.launch(PayActivity::class.java)
        // Launched with no payId, PayActivity toasts 参数异常 and finishes.
        assertEquals("参数异常", toast())
        assertTrue(bare.isFinishing)
        openPay("PO000000000000").findViewById<View>(R.id.ll_submit).performClick() // unknown order: no pay types
        // With no pay types loaded, submit stops at this toast.
        assertEquals("请选择支付方式", toast())
        val pay = openPay(placeOrder())
        pay.findViewById<View>(R.id.ll_submit).performClick()
        AppHost.idle()
        // -2 is reported as 支付失败, and PayActivity stays on top, so another type can be tried.
        weChatReplies(-2)
        assertEquals("支付失败", toast())
        assertTrue(AppHost.top is PayActivity)
        rows(pay.findViewById(R.id.rv_content))[2].findViewById<CheckBox>(R.id.cb).performClick() // 收银台支付 after the failure
        pay.findViewById<View>(R.id.ll_submit).performClick()
        AppHost.idle()
        val h5 = AppHost.top as BrowserActivity
        assertTrue(h5.intent.getStringExtra("url")!!.startsWith(AppHost.server.baseUrl() + "h5/cashier?orderNo=PO"))
        assertFalse(h5.isFinishing)
    }

    @Test
    fun unionPayFollowsPayResultAndH5OpensTheCashier() {
        AppHost.login("13800000719")
        // Each round uses a new order; null means the success screen is expected instead of a
        // toast.
        for ((result, shown) in listOf("cancel" to "取消支付", "fail" to "支付失败", "success" to null)) {
            val pay = openPay(placeOrder())
            rows(pay.findViewById(R.id.rv_content))[1].findViewById<CheckBox>(R.id.cb).performClick()
            // UPPayAssistEx.nextPayResult chooses the reply of the next UnionPay call, and lastTn
            // records the transaction number it was given.
            UPPayAssistEx.nextPayResult = result
            pay.findViewById<View>(R.id.ll_submit).performClick()
            AppHost.idle()
            // The transaction number handed to UnionPay must be 21 digits.
            assertTrue(UPPayAssistEx.lastTn.matches(Regex("\\d{21}")))
            if (shown != null) assertEquals(shown, toast()) else assertTrue(AppHost.top is PayScuccessActivity)
        }
        val pay = openPay(placeOrder())
        rows(pay.findViewById(R.id.rv_content))[2].findViewById<CheckBox>(R.id.cb).performClick()
        pay.findViewById<View>(R.id.ll_submit).performClick()
        AppHost.idle()
        val url = (AppHost.top as BrowserActivity).intent.getStringExtra("url")!!
        // The cashier URL carries the order number, which starts with PO.
        assertTrue(url, url.startsWith(AppHost.server.baseUrl() + "h5/cashier?orderNo=PO"))
    }

    @Test
    fun paySuccessOpensOrdersOrCardsToActivate() {
        AppHost.login("13800000716")
        val s = AppHost.launch(PayScuccessActivity::class.java)
        s.findViewById<View>(R.id.btn_order).performClick()
        AppHost.idle()
        // The order button opens the H5 order list and closes the success screen.
        assertEquals("$URL_H5/myOrder", (AppHost.top as BrowserActivity).intent.getStringExtra("url"))
        assertTrue(s.isFinishing)
        // A new instance, because the first one has finished.
        AppHost.launch(PayScuccessActivity::class.java).findViewById<View>(R.id.btn_submit).performClick()
        AppHost.idle()
        assertTrue(AppHost.top is CardForActivationActivity)
    }

    @Test
    fun vipDetailFromANoticeBuysVipAndLeadsToYearCards() {
        AppHost.login("13800000717")
        val host = AppHost.launch(PayScuccessActivity::class.java)
        // A notice with openType ACTIVITY and a class name in acAndroidUrl makes noticeJump start
        // that activity.
        noticeJump(host, Gson().fromJson("""{"openType":"ACTIVITY","acAndroidUrl":"${VipDetailActivity::class.java.name}"}""", NoticeResultBean::class.java))
        AppHost.idle(2.0)
        val vip = AppHost.top as VipDetailActivity
        assertTrue(AppHost.texts().containsAll(listOf("苏信A区会员", "199", "普通用户", "购买年卡，畅享更多权益")))
        vip.findViewById<View>(R.id.btn_by).performClick()
        AppHost.idle(2.0)
        val url = (AppHost.top as BrowserActivity).intent.getStringExtra("url")!!
        // The cashier URL must carry price 19900 (the 199 shown × 100), a PO order number of 12
        // digits, payOrderType 1 and resultUrl flag4.
        assertTrue(url, Regex(".*/cashier\\?price=19900&name=年卡&orderNo=PO\\d{12}&payOrderType=1&resultUrl=flag4").matches(url))
        vip.findViewById<View>(R.id.ll_byYearCard).performClick()
        AppHost.idle()
        // The year-card link on the VIP screen opens YearCardActivity.
        assertTrue(AppHost.top is YearCardActivity)
    }

    private fun app() = RuntimeEnvironment.getApplication()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Takes the most recently added fragment of type T; filterIsInstance followed by last throws
     * if there is none.
     */
    private inline fun <reified T> dialog(a: FragmentActivity): T = a.supportFragmentManager.fragments.filterIsInstance<T>().last()

    /** The rows of [rv], laid out (dialogs get no layout pass here). */
    private fun rows(rv: RecyclerView): List<View> {
        // Width exactly 1080 and height at most 4000, then a layout, so the list creates its row
        // views; only rows that fit in that height are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    /** An unpaid order of one card for the logged-in user; its payId. */
    private fun placeOrder(productId: Int = 2807, formatId: Int = 4807) = runBlocking {
        // Orders one unit of the given product and format for the logged-in user; the !!
        // assertions make the test fail if the server returns no data or no payId.
        RetrofitClient.retrofitDefault.orderAdd(OrderAddBean("PT000001", "syandroid", emptyList(), "syly", Product(formatId, productId, 1), tenantId)).data!!.payId!!
    }

    private fun openPay(payId: String) = AppHost.launch(PayActivity::class.java, Intent(app(), PayActivity::class.java)
        .putExtra("payId", payId).putExtra("payName", "水韵江苏个人年卡").putExtra("lastTotal", "¥99")).also { AppHost.idle() }

    /** WeChat starts its callback screen with the pay result; the SDK's handleIntent hands it to onResp. */
    private fun weChatReplies(code: Int) {
        // Packs a PayResp with the given errCode into a Bundle, the form in which the callback
        // screen receives it.
        val extras = Bundle().also { PayResp().apply { errCode = code }.toBundle(it) }
        val wx = AppHost.launch(WXPayEntryActivity::class.java, Intent(app(), WXPayEntryActivity::class.java).putExtras(extras))
        // Builds the response from the activity's own extras and calls onResp directly, the step
        // the SDK's handleIntent takes in the app.
        wx.onResp(PayResp(wx.intent.extras))
        AppHost.idle()
    }
}
