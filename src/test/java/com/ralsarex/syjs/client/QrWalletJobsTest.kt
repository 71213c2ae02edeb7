/*
 * Drives the entry-QR tab, holder switching and management, holder adding, physical card binding
 * and the card wallet screens under Robolectric, asserting on view text, visibility, toasts and
 * which activity is on top. Each test starts from a reset host and a logged-out user, logs in a
 * seeded mobile, then clicks through bindings and advances the main looper with AppHost.idle.
 * Helpers open the QR tab, recreate an activity as a configuration change would, decode shown QR
 * bitmaps with ZXing, find list rows by text and reach into the server's private db to set flags
 * no screen can set.
 */
package com.ralsarex.syjs.client

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralsarex.syjs.client.bean.DelUserBeanReq
import com.ralsarex.syjs.client.bean.OnBindCardBeanReq
import com.ralsarex.syjs.client.bean.SendSMSReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.AppendInfoActivity
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.ui.page.main.dialog.AppendInfoDialogFragment
import com.ralsarex.syjs.client.ui.page.main.fragment.DigitalCodeFragment
import com.ralsarex.syjs.client.ui.page.me.CardBagTravelDetailActivity
import com.ralsarex.syjs.client.ui.page.me.CardListActivity
import com.ralsarex.syjs.client.ui.page.me.OnlyOnceQRCodeActivity
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment
import com.ralsarex.syjs.client.ui.page.qr.AddUserActivity
import com.ralsarex.syjs.client.ui.page.qr.BindRealCardActivity
import com.ralsarex.syjs.client.ui.page.qr.UserListActivity
import com.ralsarex.syjs.client.ui.page.qr.fragment.BindRealCardFragment
import com.ralsarex.syjs.client.ui.page.qr.fragment.UserChangeFragment
import com.ralsarex.syjs.client.utils.DataStoreUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost
import stubs.server.StubServer
import java.time.Duration

/** Entry QR, card holders, physical cards and the card wallet, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class QrWalletJobsTest {
    @Before
    fun setUp() {
        // Both steps run before every test, so each test sets its own login through qrTab or
        // AppHost.login instead of inheriting one.
        AppHost.reset()
        DataStoreUtil.logOut()
    }

    /** Opens tab 3 of the main screen logged in as [mobile] and returns its fragment. */
    private fun qrTab(mobile: String): DigitalCodeFragment {
        AppHost.login(mobile)
        val main = AppHost.launch(MainActivity::class.java)
        // Selecting item3 is what attaches DigitalCodeFragment; the two-second idle lets queued
        // loading and drawing run, and single() throws if no such fragment, or more than one, is
        // attached.
        main.mViewBinding.bottomNavigation.selectedItemId = R.id.item3
        AppHost.idle(2.0)
        return main.supportFragmentManager.fragments.filterIsInstance<DigitalCodeFragment>().single()
    }

    /** [f]'s screen recreated as a rotation does, and its entry QR page there. */
    private fun recreated(f: DigitalCodeFragment): DigitalCodeFragment {
        // The returned fragment belongs to the new MainActivity, so callers reassign their
        // variable and look up child dialogs through it.
        val main = AppHost.recreate(f.requireActivity()) as MainActivity
        AppHost.idle(2.0)
        return main.supportFragmentManager.fragments.filterIsInstance<DigitalCodeFragment>().single()
    }

    /** The text of the QR code [iv] shows, read back with ZXing. */
    private fun qr(iv: ImageView): String {
        // The cast throws unless the image holds a BitmapDrawable.
        val bmp = (iv.drawable as BitmapDrawable).bitmap
        // Pixels are copied with a stride equal to the width into a width*height array, e.g.
        // 600x600 gives 360000 ints, the layout RGBLuminanceSource expects.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        // QRCodeReader.decode throws when no code is found, so an unreadable picture fails the
        // test rather than returning null.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text
    }

    /** The row of [rv] that shows [text]. */
    private fun row(rv: RecyclerView, text: String): View {
        // RecyclerView creates child views only after measure and layout, so the list is forced to
        // 1080x4000 px; first() throws if no laid-out row holds a TextView with exactly that text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> AppHost.views(r).any { (it as? TextView)?.text?.toString() == text } }
    }

    /**
     * The latest toast stays latest until another is shown, so each assertion sits right after the
     * action meant to raise it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** A record of the stand-in's data (seed test state the screens cannot set). */
    private fun record(list: String, key: String, value: String): JsonObject =
        (StubServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(AppHost.server) as JsonObject)
            .getAsJsonArray(list).map { it.asJsonObject }.first { it.get(key).asString == value }

    /** Binds (or, with [bind] false, unbinds) holder 李四 (right 20002) to the logged-in user through the Api. */
    private fun lisi(bind: Boolean) = runBlocking {
        val api = RetrofitClient.retrofitDefault
        // The account id comes through a safe call and is null when no account info is loaded.
        if (!bind) api.userBindRightDelete(DelUserBeanReq(20002, DataStoreUtil.accountInfoBean.value?.id))
        else {
            // The code is sent first so that lastSmsCode can read back the code the server issued
            // for that mobile and pass it to onBindCard.
            api.sendBindCardSmsCode(SendSMSReq("13900000004"))
            api.onBindCard(OnBindCardBeanReq("320102198505052345", "李四", tenantId, AppHost.server.lastSmsCode("13900000004"), "13900000004"))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR bitmap is scaled on a canvas
    fun entryQrShowsHolderAndServerCodeRenewedEvery10sAndOnRefresh() {
        val f = qrTab("13800000001")
        val b = f.mViewBinding
        assertEquals("张三", b.tvName.text.toString())
        assertEquals("入园卡号:SY2024000001", b.tvCardNumber.text.toString())
        assertTrue(b.tvLastData.text.startsWith("套餐有效期20"))
        // The decoded text must start with the seeded right id 20001 and equal the view model's
        // string, so the picture shows the server's code.
        val first = qr(b.ivImageQR)
        assertTrue(first, first.startsWith("SYJS20001"))
        assertEquals(first, f.viewModel.qrCodeString.value)

        // The in-progress status shows at once on click; after one second of looper time the done
        // status and a different code appear.
        b.tvShuaxin.performClick()
        assertEquals("刷新中", b.tvTxtStatus.text.toString())
        AppHost.idle(1.0)
        assertEquals("已刷新", b.tvTxtStatus.text.toString())
        val second = qr(b.ivImageQR)
        assertNotEquals(first, second)
        // Advancing the main looper ten seconds triggers the timed renewal; the extra idle lets
        // the new code render before comparing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        AppHost.idle(1.0)
        assertNotEquals(second, qr(b.ivImageQR))

        // Other entry methods opens BindRealCardFragment as a child of the QR fragment; its first
        // instruction line confirms it rendered.
        b.tvOtherEnter.performClick()
        AppHost.idle(1.0)
        val other = f.childFragmentManager.fragments.filterIsInstance<BindRealCardFragment>().single()
        assertTrue(other.mViewBinding.tvTitle1.text.startsWith("1、刷"))
    }

    @Test
    fun entryQrWithoutCardOffersBuyAndAddHolderAndMasksPendingFaceAndAsksForSupplement() {
        // This mobile has no card, so the no-card layout replaces the card layout and offers the
        // buy page and AddUserActivity.
        val none = qrTab("13955550909").mViewBinding
        assertEquals(View.VISIBLE, none.llNoCard.visibility)
        assertEquals(View.GONE, none.llOpenCard.visibility)
        none.tvByNow.performClick()
        AppHost.idle()
        assertTrue((AppHost.top as BrowserActivity).intent.getStringExtra("url")!!.endsWith("/yearCardBuy"))
        none.tvAddCard.performClick()
        AppHost.idle()
        assertTrue(AppHost.top is AddUserActivity)

        // The flags go straight into the server's records before reset and the next login, so the
        // reloaded tab reads them; finally restores both for later tests.
        val user = record("users", "mobile", "13800000001")
        val card = record("rights", "rightId", "20001")
        user.addProperty("faceNeedModify", true)
        card.addProperty("isReplenishInfo", true)
        try {
            AppHost.reset()
            // recreated, the shown dialog closes and the page asks again
            val f = recreated(qrTab("13800000001"))
            // A face awaiting modification masks the code and hides refresh; the supplement flag
            // raises the dialog tagged tip, whose confirm opens AppendInfoActivity with the card's
            // order code.
            assertEquals(View.VISIBLE, f.mViewBinding.rlFacePendingModifyMask.visibility)
            assertEquals(View.GONE, f.mViewBinding.tvShuaxin.visibility)
            val tip = f.childFragmentManager.findFragmentByTag("tip") as AppendInfoDialogFragment
            tip.mViewBinding.btnConfirm.performClick()
            AppHost.idle()
            assertEquals("OC2024000001", (AppHost.top as AppendInfoActivity).intent.getStringExtra("orderCode"))
        } finally {
            user.addProperty("faceNeedModify", false)
            card.addProperty("isReplenishInfo", false)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR bitmap is scaled on a canvas
    fun switchingHolderShowsTheirCodeAndManagingUnbindsThem() {
        AppHost.login("13800000001")
        // Binding the second holder through the Api before opening the tab gives the switch dialog
        // that holder to choose.
        lisi(true)
        var f = qrTab("13800000001")
        f.mViewBinding.tvQiehuan.performClick()
        AppHost.idle()
        // recreated, the shown dialog closes
        f = recreated(f)
        assertTrue(f.childFragmentManager.fragments.none { it is UserChangeFragment })
        f.mViewBinding.tvQiehuan.performClick()
        AppHost.idle()
        val change = f.childFragmentManager.fragments.filterIsInstance<UserChangeFragment>().single()
        // With no row selected, using only toasts and leaves the shown holder unchanged.
        change.mViewBinding.btnUse.performClick()
        assertEquals("请选择用户", toast())
        row(change.mViewBinding.rvUserList, "李四").performClick()
        change.mViewBinding.btnUse.performClick()
        AppHost.idle(1.5)
        assertEquals("李四", f.mViewBinding.tvName.text.toString())
        assertTrue(qr(f.mViewBinding.ivImageQR).startsWith("SYJS20002"))
        // A type "2" card shows its static picture: no refresh, no other entry methods.
        f.mViewBinding.tvQiehuan.performClick()
        AppHost.idle()
        // last() picks the newest switch dialog in case earlier instances are still listed.
        val change2 = f.childFragmentManager.fragments.filterIsInstance<UserChangeFragment>().last()
        row(change2.mViewBinding.rvUserList, "王五").performClick()
        change2.mViewBinding.btnUse.performClick()
        AppHost.idle()
        assertEquals("王五", f.mViewBinding.tvName.text.toString())
        assertEquals(View.GONE, f.mViewBinding.tvShuaxin.visibility)
        assertEquals(View.GONE, f.mViewBinding.tvOtherEnter.visibility)

        f.mViewBinding.tvQiehuan.performClick()
        AppHost.idle()
        f.childFragmentManager.fragments.filterIsInstance<UserChangeFragment>().last().mViewBinding.tvGuanli.performClick()
        AppHost.idle(1.5)
        // Manage opens UserListActivity, which lists each holder with mobile and card number.
        val list = AppHost.top as UserListActivity
        assertTrue(AppHost.texts().containsAll(listOf("张三", "李四", "13900000004", "SY2024000002")))
        // Deleting asks first through a TipDialogFragment tagged tip; only its confirm sends the
        // unbind, after which the row is gone.
        row(list.mViewBinding.rvUserList, "李四").findViewById<View>(R.id.iv_Del).performClick()
        AppHost.idle()
        (list.supportFragmentManager.findFragmentByTag("tip") as TipDialogFragment).mViewBinding.btnConfirm.performClick()
        AppHost.idle(1.5)
        assertEquals("解绑成功", toast())
        assertFalse(AppHost.texts().contains("李四"))
        // Already unbound elsewhere: the server's refusal is shown.
        lisi(true)
        // The holder is rebound and the list reloaded so it shows, then unbound through the Api
        // behind the screen's back, so deleting from the list meets the server's refusal.
        list.viewModel.getUserList()
        AppHost.idle()
        lisi(false)
        row(list.mViewBinding.rvUserList, "李四").findViewById<View>(R.id.iv_Del).performClick()
        AppHost.idle()
        (list.supportFragmentManager.findFragmentByTag("tip") as TipDialogFragment).mViewBinding.btnConfirm.performClick()
        AppHost.idle(1.5)
        assertEquals("持卡人不存在", toast())
        // This delete dialog is left unconfirmed; recreating the list must drop it, and the add
        // button still opens AddUserActivity.
        row(list.mViewBinding.rvUserList, "张三").findViewById<View>(R.id.iv_Del).performClick()
        AppHost.idle()
        val relisted = AppHost.recreate(list) as UserListActivity
        AppHost.idle()
        assertNull(relisted.supportFragmentManager.findFragmentByTag("tip"))
        relisted.mViewBinding.tvAdd.performClick()
        AppHost.idle()
        assertTrue(AppHost.top is AddUserActivity)
    }

    @Test
    fun addingHolderChecksEachFieldAndTheSmsCode() {
        AppHost.login("13800000001")
        // Unbinding first lets the second holder be added even if it is still bound.
        lisi(false)
        val a = AppHost.launch(AddUserActivity::class.java)
        val b = a.mViewBinding
        // Each click with one more field still empty toasts that field's refusal; filling it with
        // x moves the check on, so the order is name, id, phone, code.
        for ((field, refusal) in listOf(b.etRealName to "姓名为空", b.etIdCard to "身份证号为空", b.etPhone to "手机号为空", b.etVerificationCode to "验证码为空")) {
            b.tvAdd.performClick()
            assertEquals(refusal, toast())
            field.setText("x")
        }
        // A ten-digit number is refused by the send-code button.
        b.etPhone.setText("1390000000")
        b.btnVerificationCode.performClick()
        assertEquals("请输入正确的手机号", toast())
        b.etRealName.setText("李四")
        b.etIdCard.setText("320102198505052345")
        b.etPhone.setText("13900000004")
        b.btnVerificationCode.performClick()
        AppHost.idle(1.5)
        assertEquals("短信发送成功", toast())
        // After a successful send the button is disabled and shows a countdown ending in s.
        assertFalse(b.btnVerificationCode.isEnabled)
        assertTrue(b.btnVerificationCode.text.endsWith("s"))
        // A wrong code is refused; the issued one is then read back from lastSmsCode.
        b.etVerificationCode.setText("000000")
        b.tvAdd.performClick()
        AppHost.idle()
        assertEquals("验证码错误或已失效", toast())
        b.etVerificationCode.setText(AppHost.server.lastSmsCode("13900000004"))
        b.tvAdd.performClick()
        AppHost.idle()
        assertEquals("添加成功", toast())
        // Success finishes the activity, and a freshly launched list includes the new holder.
        assertTrue(a.isFinishing)
        AppHost.launch(UserListActivity::class.java)
        AppHost.idle()
        assertTrue(AppHost.texts().contains("李四"))
    }

    @Test
    fun bindingPhysicalCardFromOtherEntryMethods() {
        var f = qrTab("13800000001")
        f.mViewBinding.tvOtherEnter.performClick()
        AppHost.idle()
        // recreated, the shown dialog closes
        f = recreated(f)
        // After recreation the other-entry dialog is not restored, so it is opened again.
        assertTrue(f.childFragmentManager.fragments.none { it is BindRealCardFragment })
        f.mViewBinding.tvOtherEnter.performClick()
        AppHost.idle()
        f.childFragmentManager.fragments.filterIsInstance<BindRealCardFragment>().single().mViewBinding.btnBind.performClick()
        AppHost.idle()
        val a = AppHost.top as BindRealCardActivity
        // The bind screen receives the current card number as the cardNo extra.
        assertEquals("SY2024000001", a.intent.getStringExtra("cardNo"))
        // Empty input toasts at once; an unknown physical number is refused by the server; a known
        // one binds and finishes the screen.
        a.mViewBinding.llAdd.performClick()
        assertEquals("请输入绑定卡号", toast())
        a.mViewBinding.etRealCard.setText("ST0000009999")
        a.mViewBinding.llAdd.performClick()
        AppHost.idle()
        assertEquals("实体卡号不存在", toast())
        a.mViewBinding.etRealCard.setText("ST0000000001")
        a.mViewBinding.llAdd.performClick()
        AppHost.idle()
        assertEquals("绑定成功", toast())
        assertTrue(a.isFinishing)
        // Relaunching with the same intent checks that the buy link opens the mall page in
        // BrowserActivity.
        val again = AppHost.launch(BindRealCardActivity::class.java, a.intent)
        again.mViewBinding.llBy.performClick()
        AppHost.idle()
        assertTrue((AppHost.top as BrowserActivity).intent.getStringExtra("url")!!.endsWith("/mallIndex"))
    }

    @Test
    fun walletListsCardsTicketsAndCouponsAndRoutesCouponUse() {
        // The other-codes entry opens CardListActivity with type -1, the tabbed view of all kinds.
        qrTab("13800000001").mViewBinding.rlOtherQR.performClick()
        AppHost.idle(1.5)
        val w = AppHost.top as CardListActivity
        assertEquals("-1", w.intent.getStringExtra("type"))
        assertEquals(View.VISIBLE, w.mViewBinding.tlTabLayout.visibility)
        val valid = row(w.mViewBinding.rvList, "张三")
        // Status icons are compared by source resource id: the first holder's card shows valid,
        // the third holder's expired.
        assertEquals(R.mipmap.icon_youxiaoqi, shadowOf(valid.findViewById<ImageView>(R.id.iv_status).drawable).createdFromResId)
        assertEquals(R.mipmap.icon_guoqi, shadowOf(row(w.mViewBinding.rvList, "王五").findViewById<ImageView>(R.id.iv_status).drawable).createdFromResId)
        // Tab 1 lists tickets and tab 2 coupons; a coupon's use button opens its commodity list
        // with the coupon id in the query.
        w.mViewBinding.tlTabLayout.getTabAt(1)!!.select()
        AppHost.idle()
        row(w.mViewBinding.rvList, "中山陵景区门票")
        w.mViewBinding.tlTabLayout.getTabAt(2)!!.select()
        AppHost.idle()
        row(w.mViewBinding.rvList, "年卡立减15元").findViewById<View>(R.id.tv_goUse).performClick()
        AppHost.idle()
        assertTrue((AppHost.top as BrowserActivity).intent.getStringExtra("url")!!.endsWith("/couponCommodityList?couponId=501"))

        DataStoreUtil.logOut()
        // A user with no items, opened straight on type 3, gets no tabs and the empty layout.
        AppHost.login("13955550909")
        val empty = AppHost.launch(CardListActivity::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), CardListActivity::class.java).putExtra("type", "3"))
        AppHost.idle()
        assertEquals(View.GONE, empty.mViewBinding.tlTabLayout.visibility)
        assertEquals(View.VISIBLE, empty.mViewBinding.clNo.visibility)
        // back from an empty coupon tab, a loaded tab shows its list again
        DataStoreUtil.logOut()
        AppHost.login("13800000002")
        val tabs = AppHost.launch(CardListActivity::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), CardListActivity::class.java).putExtra("type", "-1"))
        AppHost.idle()
        tabs.mViewBinding.tlTabLayout.getTabAt(2)!!.select()
        AppHost.idle()
        assertEquals(View.VISIBLE, tabs.mViewBinding.clNo.visibility)
        // No idle follows this select: the list must be shown again at once.
        tabs.mViewBinding.tlTabLayout.getTabAt(0)!!.select()
        assertTrue(tabs.mViewBinding.rvList.isShown)
        row(tabs.mViewBinding.rvList, "旅行者")
    }

    @Test
    fun travelCardDetailShowsCardAndOpensRecordsRightsAndRenewal() {
        AppHost.login("13800000001")
        // MainActivity is launched first so the renewal click has a pager to switch, checked as
        // index 2 afterwards.
        val main = AppHost.launch(MainActivity::class.java)
        val w = AppHost.launch(CardListActivity::class.java, android.content.Intent(main, CardListActivity::class.java).putExtra("type", "1"))
        AppHost.idle()
        // The third holder's card has no rights, so its rights row only toasts.
        row(w.mViewBinding.rvList, "王五").performClick()
        AppHost.idle()
        (AppHost.top as CardBagTravelDetailActivity).mViewBinding.rlQuanyi.performClick()
        assertEquals("该旅游卡当前无可用权益!", toast())
        row(w.mViewBinding.rvList, "张三").performClick()
        AppHost.idle()
        val d = AppHost.top as CardBagTravelDetailActivity
        // The first holder's detail shows card name, holder, id number and card number; its
        // records and rights rows open pages carrying rightId=20001.
        assertTrue(AppHost.texts().containsAll(listOf("水韵江苏个人年卡", "张三", "320102199001011234", "SY2024000001")))
        d.mViewBinding.rlUseList.performClick()
        AppHost.idle()
        assertTrue((AppHost.top as BrowserActivity).intent.getStringExtra("url")!!.endsWith("/usageRecord?rightId=20001"))
        d.mViewBinding.rlQuanyi.performClick()
        AppHost.idle()
        assertTrue((AppHost.top as BrowserActivity).intent.getStringExtra("url")!!.endsWith("/cardEquity?rightId=20001"))
        d.mViewBinding.tvXufei.performClick()
        AppHost.idle()
        assertEquals(2, main.mViewBinding.flBody.currentItem)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR bitmap is scaled on a canvas
    fun oneTimeVoucherShowsServerCodeAndCopiesItsNumber() {
        AppHost.login("13800000001")
        // Type 2 opens the ticket list directly.
        val w = AppHost.launch(CardListActivity::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), CardListActivity::class.java).putExtra("type", "2"))
        AppHost.idle()
        row(w.mViewBinding.rvList, "中山陵景区门票").findViewById<View>(R.id.tv_goQRCode).performClick()
        AppHost.idle(1.5)
        val q = AppHost.top as OnlyOnceQRCodeActivity
        // The voucher screen shows ticket, number, kind, rule and end time, and its QR decodes to
        // text starting with the voucher's right id.
        assertTrue(AppHost.texts().containsAll(listOf("中山陵景区门票", "券号：TK2024000001", "成人票", "凭券码入园，一人一码")))
        assertTrue(q.mViewBinding.tvEndTime.text.startsWith("使用截止时间： 20"))
        assertTrue(qr(q.mViewBinding.ivQrcode).startsWith("SYJS30001"))
        // Copy puts the bare voucher number, without its label, on the clipboard.
        q.mViewBinding.tvCopy.performClick()
        assertEquals("已复制", toast())
        val clip = q.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("TK2024000001", clip.primaryClip!!.getItemAt(0).text.toString())
    }
}
