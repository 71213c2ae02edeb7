/*
 * Drives the card-activation screens end to end under Robolectric. Each test logs a user in
 * through AppHost, launches a screen, types into its fields and clicks its buttons. It then checks
 * the top activity, its intent extras, the latest toast or the dialog fragment that appeared.
 * State the tests need, such as bought cards and an existing holder, is made through the Retrofit
 * API in buy and holder. The server's JSON records are read and edited through right. Every tap
 * goes through click or is followed by AppHost.idle, so a screen's reaction is in place before the
 * next assertion reads it.
 */
package com.ralsarex.syjs.client

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.ralsarex.syjs.client.bean.BindCardInfoBean
import com.ralsarex.syjs.client.bean.CardForActivationBeanReq
import com.ralsarex.syjs.client.bean.OrderAddBean
import com.ralsarex.syjs.client.bean.PayBeanReq
import com.ralsarex.syjs.client.bean.Product
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.home.SYHomeActivity
import com.ralsarex.syjs.client.ui.page.main.AppendInfoActivity
import com.ralsarex.syjs.client.ui.page.main.core.CardActivationEnterInfoActivity
import com.ralsarex.syjs.client.ui.page.main.core.CardForActivationActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardEnterInfoSelectUserActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardFCodeActivity
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationFailFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationSuccFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationXuQISuccFragment
import com.ralsarex.syjs.client.utils.DataStoreUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost
import stubs.server.StubServer
import java.io.File
import javax.imageio.ImageIO

/** Card activation: redeem a code, cards awaiting activation, activate, pick a holder, supplement info. */
@RunWith(RobolectricTestRunner::class)
class ActivationJobsTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test so that no test inherits another's user, screens or server state:
     * AppHost is reset and the stored login is cleared.
     */
    @Before
    fun setUp() {
        AppHost.reset()
        DataStoreUtil.logOut()
        // Camera and image permissions are granted up front so that takePhoto reaches the picker
        // instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    }

    // ---- J25
    @Test
    fun validCodeOpensTheHolderFormWithItsDates() {
        AppHost.login("13800000001")
        val a = AppHost.launch(YearCardFCodeActivity::class.java)
        type(a, R.id.et_fCode, "NK2024000002")
        click(a, R.id.tv_jihuo)
        // The cast only succeeds if the code was accepted and the holder form is now on top.
        val form = AppHost.top as CardActivationEnterInfoActivity
        assertEquals("1", form.intent.getStringExtra("type"))
        assertEquals("NK2024000002", form.intent.getStringExtra("redeemCode"))
        // The expected text is built from the form's own expiredTime extra, so the check follows
        // whatever date the redeem call handed over.
        assertTrue(AppHost.texts().any { it.startsWith("最迟请于" + form.intent.getStringExtra("expiredTime")) })
    }

    @Test
    fun unknownUsedAndEmptyCodesShowTheServerMessage() {
        AppHost.login("13800000001")
        val a = AppHost.launch(YearCardFCodeActivity::class.java)
        // Each pair is a code and the toast expected back. An empty code gets the same message as
        // an unknown code. After each refusal the redeem screen must still be on top, which lets
        // the loop reuse the same activity for the next code.
        for ((code, msg) in listOf("NK2024USED01" to "兑换码已被使用", "NOPE" to "兑换码不存在", "" to "兑换码不存在", "NK2023EXPIRE" to "兑换码已过期")) {
            type(a, R.id.et_fCode, code)
            click(a, R.id.tv_jihuo)
            assertEquals(msg, ShadowToast.getTextOfLatestToast())
            assertTrue(AppHost.top is YearCardFCodeActivity)
        }
    }

    // ---- J26
    @Test
    fun boughtCardsShowAndARowOpensItsForm() {
        AppHost.login("13800008260")
        // The user has bought nothing yet, so the list screen shows the empty-state layout, and
        // its buy button opens the browser on the purchase page.
        val empty = AppHost.launch(CardForActivationActivity::class.java)
        AppHost.idle()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.rl_nocard).visibility)
        click(empty, R.id.btn_by)
        assertTrue((AppHost.top as BrowserActivity).intent.getStringExtra("url")!!.endsWith("/yearCardBuy"))

        // One card is bought through the API, and the list screen is launched again so that its
        // list is loaded after the purchase.
        val code = buy(1).single()
        val a = AppHost.launch(CardForActivationActivity::class.java)
        AppHost.idle()
        val rv = a.findViewById<RecyclerView>(R.id.rv_list)
        // Each row states the deadline by which the code must be activated.
        assertTrue(AppHost.texts(a).any { it.startsWith("请于") && it.endsWith("日前激活，否则兑换码将过期无法激活") })
        // Tapping the first row opens the holder form for that row's code.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.idle()
        val form = AppHost.top as CardActivationEnterInfoActivity
        assertEquals(code, form.intent.getStringExtra("redeemCode"))
        // Opened from a list row, the form gets no type extra, unlike the redeem path, which
        // passes "1".
        assertEquals(null, form.intent.getStringExtra("type"))
    }

    // ---- J27
    @Test
    fun redeemedCardIsActivatedWithPhotoAndGoesHome() {
        AppHost.login("13800008270")
        // The form is opened as the redeem path opens it, with type "1".
        val a = form("1", "NK2024000001")
        fill(a, "赵六", "11010519491231002X", "13800008270", photo = true)
        click(a, R.id.tv_jihuo)
        // The activation button asks for the phone number a second time in a dialog, and here the
        // same number is entered.
        confirmPhone("13800008270")
        AppHost.idle(3.0)
        val ok = dialog<CardActivationSuccFragment>(a)
        ok.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        AppHost.idle()
        assertTrue(AppHost.top is SYHomeActivity)
        // After the home screen appears, the server holds a card record for the entered ID number.
        assertTrue(right("11010519491231002X") != null)
    }

    @Test
    fun formChecksItsFieldsAndShowsTheServerRefusal() {
        AppHost.login("13800008271")
        // The code is one the server is expected to refuse, so this test can run the local checks
        // first and the server refusal last.
        val a = form(null, "JH-UNKNOWN")
        fill(a, "赵六", "11010519491231002X", "13800008271", photo = false)
        click(a, R.id.tv_jihuo)
        // The photo is missing while the text fields are filled, so the form refuses before any
        // other check.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())
        // The phone number has 10 digits, one short of the 11 of a valid number, and is refused.
        fill(a, "赵六", "11010519491231002X", "1380000827", photo = true)
        click(a, R.id.tv_jihuo)
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast())
        // The photo from the previous fill is kept, since fill only adds one when asked. The ID
        // differs from the accepted 11010519491231002X only in its last character, and that alone
        // must be refused.
        fill(a, "赵六", "110105194912310021", "13800008271")
        click(a, R.id.tv_jihuo)
        assertEquals("请填写正确的证件号码", ShadowToast.getTextOfLatestToast())
        // A non-mainland number such as HK123456 passes the ID check, so the flow reaches the
        // phone confirmation. A mismatching confirmation only toasts, so the activation button has
        // to be clicked again.
        fill(a, "赵六", "HK123456", "13800008271")
        click(a, R.id.tv_jihuo)
        confirmPhone("13800008272")
        assertEquals("两次手机号不一致，请重新输入", ShadowToast.getTextOfLatestToast())
        click(a, R.id.tv_jihuo)
        confirmPhone("13800008271")
        AppHost.idle(3.0)
        // The server's refusal text is shown in the fail dialog's content field.
        assertEquals("激活码无效或已使用", text(dialog<CardActivationFailFragment>(a), R.id.tv_content))
    }

    // ---- J28
    @Test
    fun holderIsRenewedWithNewDates() {
        AppHost.login("13800008280")
        // Two cards are bought: the first is bound to a holder through the API, and the second
        // renews that holder from the form.
        val (first, second) = buy(2)
        holder(first, "钱七", "110105194912310038")
        // endDate values are compared as strings. This orders them by date only while they share a
        // fixed-width year-month-day form such as 2000-01-01.
        val end = right("110105194912310038")!!.get("endDate").asString
        val a = form(null, second)
        pickHolder(a)
        val ok = dialog<CardActivationXuQISuccFragment>(AppHost.top)
        val newEnd = right("110105194912310038")!!.get("endDate").asString
        assertTrue(newEnd > end)
        assertTrue(text(ok, R.id.tv_time).endsWith("至 $newEnd"))
        // After pickHolder the holder picker is on top. Confirming the renewal dialog finishes it
        // with a result that the form receives next.
        val s = AppHost.top
        ok.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        AppHost.idle()
        // The system hands the picker's RESULT_OK back: the form closes too.
        shadowOf(a).receiveResult(s.intent, shadowOf(s).resultCode, null)
        // Both the picker and the form are closing, so the user returns to the screen before the
        // form.
        assertTrue(s.isFinishing && a.isFinishing)
    }

    @Test
    fun holderChoiceIsRequiredExpiredHolderIsActivatedRefusalShown() {
        AppHost.login("13800008281")
        val (first, second) = buy(2)
        holder(first, "孙八", "110105194912310046")
        // Backdating the holder's end date makes the holder expired. Picking them then shows the
        // plain success dialog rather than the renewal one.
        right("110105194912310046")!!.addProperty("endDate", "2000-01-01")
        val a = form(null, second)
        click(a, R.id.tv_selectUser)
        val s = AppHost.top as YearCardEnterInfoSelectUserActivity
        // Confirming without selecting a row is refused with a toast, and the picker stays open.
        click(s, R.id.btn_check)
        assertEquals("请选择要激活用户", ShadowToast.getTextOfLatestToast())
        // Passing opened reuses the picker already on top instead of clicking tv_selectUser a
        // second time.
        pickHolder(a, opened = s)
        dialog<CardActivationSuccFragment>(s).requireView().findViewById<View>(R.id.btn_confirm).performClick()
        AppHost.idle()
        // The success button of this path leads to the orders page in the browser rather than to
        // the home screen.
        assertTrue((AppHost.top as BrowserActivity).intent.getStringExtra("url")!!.endsWith("/myOrder"))
        // The code is spent now: a second try is refused.
        val again = form(null, second)
        pickHolder(again)
        assertEquals("激活码无效或已使用", text(dialog<CardActivationFailFragment>(AppHost.top), R.id.tv_content))
    }

    // ---- J33
    @Test
    fun holderInfoIsSupplementedWithAlbumPhoto() {
        AppHost.login("13800008330")
        val code = buy(1).single()
        holder(code, "周九", "110105194912310054")
        // The record is flagged as needing more information; the last assertion checks that
        // submitting clears the flag.
        right("110105194912310054")!!.addProperty("isReplenishInfo", true)
        // The supplement screen needs the orderCode extra to know which card it completes.
        val a = AppHost.launch(AppendInfoActivity::class.java, Intent(app, AppendInfoActivity::class.java).putExtra("orderCode", code))
        type(a, R.id.et_name, "周九")
        type(a, R.id.et_IdCard, "110105194912310054")
        click(a, R.id.tv_submit)
        // Name and ID alone are refused, because phone and photo are required too.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())
        type(a, R.id.et_phone, "13800008330")
        takePhoto(a)
        click(a, R.id.tv_submit)
        AppHost.idle(2.0)
        // A successful submit closes the screen and clears isReplenishInfo on the server record.
        assertTrue(a.isFinishing)
        assertEquals(false, right("110105194912310054")!!.get("isReplenishInfo").asBoolean)
    }

    // ---- helpers
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    /**
     * Each tap is followed by an idle, so the toast, dialog or next activity it causes is already
     * in place when the caller checks it.
     */
    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        AppHost.idle()
    }

    /**
     * Reads a text view inside a dialog fragment's view; requireView throws if the fragment has no
     * view yet.
     */
    private fun text(f: DialogFragment, id: Int) = f.requireView().findViewById<android.widget.TextView>(id).text.toString()

    /**
     * Takes the last matching fragment, so the newest dialog of that type wins if older ones are
     * still attached. last throws NoSuchElementException when none is attached.
     */
    private inline fun <reified T : DialogFragment> dialog(a: Activity): T =
        (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last()

    /** The holder form as the list row or the redeem screen opens it. */
    private fun form(type: String?, code: String) = AppHost.launch(CardActivationEnterInfoActivity::class.java,
        Intent(app, CardActivationEnterInfoActivity::class.java).putExtra("type", type).putExtra("redeemCode", code)
            .putExtra("expiredTime", "2099-01-01").putExtra("cardEndTime", "2099-12-31")).also { AppHost.idle() }

    /**
     * All three text fields are overwritten on every call. A photo is only added when photo is
     * true, and an earlier photo is not removed here.
     */
    private fun fill(a: Activity, name: String, id: String, phone: String, photo: Boolean = false) {
        type(a, R.id.et_name, name)
        type(a, R.id.et_IdCard, id)
        type(a, R.id.et_phone, phone)
        if (photo) takePhoto(a)
    }

    /** The device's part: the camera or album hands a picture file to the code's result callback. */
    private fun takePhoto(a: Activity) {
        // The picker drops taps within 600 ms of its last one by SystemClock, which each test starts anew.
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000L)
        // The tap sets onResultCallListener on the shared SelectorProviders config, and the
        // callback is read right after the tap.
        a.findViewById<View>(R.id.iv_selectPic).performClick()
        val callback = SelectorProviders.getInstance().selectorConfig.onResultCallListener
        AppHost.idle()
        // A real 40x40 PNG is written through ImageIO, so code that opens the file finds an image.
        // BufferedImage type 1 is TYPE_INT_RGB.
        val f = File.createTempFile("face", ".png").apply { ImageIO.write(java.awt.image.BufferedImage(40, 40, 1), "png", this) }
        // The callback gets a LocalMedia with only realPath set, as the picker would hand it over
        // after a capture.
        callback.onResult(arrayListOf(LocalMedia().apply { realPath = f.path }))
        AppHost.idle(2.0)
    }

    private fun confirmPhone(phone: String) {
        // The latest dialog shown must be the phone confirmation, so this is only called right
        // after the activation button.
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.confirm_phone).setText(phone)
        d.findViewById<View>(R.id.btnConfirm).performClick()
        AppHost.idle()
    }

    /** "选择人员", the first row, 确认激活, 确认激活？. */
    private fun pickHolder(a: Activity, opened: Activity? = null) {
        // When opened is null, the picker is started from the form through tv_selectUser and then
        // taken from AppHost.top.
        val s = opened ?: run { click(a, R.id.tv_selectUser); AppHost.top }
        s.findViewById<RecyclerView>(R.id.rv_content).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.ll_select_body).performClick()
        click(s, R.id.btn_check)
        (s as FragmentActivity).supportFragmentManager.findFragmentByTag("tip")!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // The longer idle lets the activation request and its result dialog settle before the
        // caller looks for that dialog.
        AppHost.idle(2.0)
    }

    /** Cards bought and paid by the logged-in user (state this test makes); their activation codes. */
    private fun buy(n: Int): List<String> = runBlocking {
        val api = RetrofitClient.retrofitDefault
        // Codes listed before ordering are recorded, so the result holds only the cards this call
        // bought.
        val before = api.listPage(CardForActivationBeanReq(1, 100, tenantId)).data!!.records!!.map { it.code }
        // The count n goes into the Product, and the order's payId ties the two payment calls that
        // follow to this order.
        val payId = api.orderAdd(OrderAddBean("PT000001", "syandroid", null, "syly", Product(4807, 2807, n), tenantId)).data!!.payId
        api.orderPay(PayBeanReq("", "", payId, 1, "1002"))
        // The app's pay request alone is not enough. The server is then told the payment
        // completed, after which the new cards are listed.
        AppHost.server.pay(payId)
        // List minus Set drops every code seen before. For example, before [A] and after [A, B, C]
        // gives [B, C].
        api.listPage(CardForActivationBeanReq(1, 100, tenantId)).data!!.records!!.map { it.code } - before.toSet()
    }

    /** Activates [code] for a holder through the Api, so the user has an existing holder. */
    private fun holder(code: String, name: String, id: String) = runBlocking {
        // The phone number is fixed, so only the name and ID tell holders apart in later lookups.
        RetrofitClient.retrofitDefault.bindcard(BindCardInfoBean(code, "", id, "13900008888", name))
    }

    /** The stand-in's record of the card held by [idCard] (read and changed here for state this test made). */
    private fun right(idCard: String): JsonObject? {
        // The private db field is read by reflection. The returned JsonObject is the server's own
        // instance, so addProperty calls made on a result of right change what the server answers
        // afterwards.
        val db = StubServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(AppHost.server) as JsonObject
        // lastOrNull picks the newest record when an ID number holds several rights. Records
        // without ownIdCard are skipped, and null is returned when none match.
        return db.getAsJsonArray("rights").map { it.asJsonObject }.lastOrNull { it.get("ownIdCard")?.asString == idCard }
    }
}
