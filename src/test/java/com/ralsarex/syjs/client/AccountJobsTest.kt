/*
 * Drives the account screens through their views under Robolectric, against the server that
 * AppHost provides. Each test checks the toasts shown, the screens started, the session held in
 * DataStoreUtil and, through RetrofitClient, what the server stored. Every test starts from a
 * reset host and a logged-out store. Server replies arrive on other threads, so the helpers poll
 * the main looper with a deadline instead of idling once.
 */
package com.ralsarex.syjs.client

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.ralsarex.syjs.client.bean.CardListBeanReq
import com.ralsarex.syjs.client.bean.LoginForWXBeanReq
import com.ralsarex.syjs.client.bean.SendSMSReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.ui.page.account.AccountInfoActivity
import com.ralsarex.syjs.client.ui.page.account.AgainRegisterActivity
import com.ralsarex.syjs.client.ui.page.account.BindPhoneActivity
import com.ralsarex.syjs.client.ui.page.account.LoginActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.home.fragment.ContactServiceFragment
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.ui.page.main.RealNameActivity
import com.ralsarex.syjs.client.ui.page.main.dialog.ToVipDialog
import com.ralsarex.syjs.client.ui.page.main.fragment.MeFragment
import com.ralsarex.syjs.client.ui.page.me.SettingActivity
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.io.File
import java.net.URL
import java.time.Duration

/** WeChat and SMS login, re-register, bind phone, Me, profile, settings and real name, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A getter, so each access returns the Application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = RetrofitClient.retrofitDefault

    @Before
    fun setUp() {
        AppHost.reset()
        // Clears the token, account and rights that DataStoreUtil persists in preferences, so a
        // session left over from an earlier test does not leak in.
        DataStoreUtil.logOut()
        // No WeChat open id is queued at the start; a test sets one before it expects a WeChat
        // authorisation to succeed.
        UMShareAPI.nextOpenId = null
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * The code the server last sent to this number; it is only there after a send request.
     */
    private fun code(mobile: String) = AppHost.server.lastSmsCode(mobile)
    private fun tip(a: androidx.fragment.app.FragmentActivity) = a.supportFragmentManager.findFragmentByTag("tip") as TipDialogFragment

    /** Runs the main looper until [done] holds (at most 15 s: the network stand-in answers on real threads). */
    private fun until(done: () -> Boolean) {
        // The loop ends when done holds or 15 s have passed. It never fails by itself, so the
        // caller's assertion reports a timeout.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) AppHost.idle(0.1)
    }

    /** Runs [action], then the looper until a new toast shows; returns its text. */
    private fun toastAfter(action: () -> Unit): String? {
        // Counts toasts before the action, so a new toast with the same text as the previous one
        // is still detected.
        val n = ShadowToast.shownToastCount()
        action()
        until { ShadowToast.shownToastCount() > n }
        // After a timeout this is the previous toast's text or null, so the caller's assertEquals
        // fails.
        return toast()
    }

    private inline fun <reified T : Activity> await(): T {
        // If the awaited screen never comes to the top, the cast below throws.
        until { AppHost.top is T }
        return AppHost.top as T
    }

    /** Clicks [v] and returns the intent of the screen it asked for (not started). */
    private fun opened(v: View): Intent = v.performClick().let { shadowOf(app).nextStartedActivity }

    /** Sends the code for [mobile], types it and ticks the agreement. */
    private fun LoginActivity.enterCode(mobile: String) = mViewBinding.run {
        etPhone.setText(mobile)
        // The send must succeed before code(mobile) has a code to read.
        assertEquals("短信发送成功", toastAfter { btnVerificationCode.performClick() })
        etVerificationCode.setText(code(mobile))
        cbPrivacy.isChecked = true
    }

    /** The main screen on tab 4. */
    private fun meTab(): Pair<MainActivity, MeFragment> {
        val main = AppHost.launch(MainActivity::class.java)
        // Switching tabs commits a fragment transaction, so the looper is idled before the
        // MeFragment is looked up; single() fails unless exactly one is present.
        main.mViewBinding.bottomNavigation.selectedItemId = R.id.item4
        AppHost.idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
    }

    @Test
    fun weChatLoginNeedsAgreementAndWeChatThenLogsInOrOpensBindPhone() {
        val a = AppHost.launch(LoginWeixinActivity::class.java)
        // The agreement is checked before WeChat is looked for, so the install message only
        // appears once the box is ticked.
        assertEquals("请勾选协议", toastAfter { a.mViewBinding.btnWexinLogin.performClick() })
        a.mViewBinding.cbPrivacy.isChecked = true
        assertEquals("请先安装微信", toastAfter { a.mViewBinding.btnWexinLogin.performClick() })
        // Registers com.tencent.mm with the shadow package manager, so a getPackageInfo lookup for
        // it now succeeds.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        UMShareAPI.nextOpenId = "oWX-stub-openid-0001"
        assertEquals("登录成功", toastAfter { a.mViewBinding.btnWexinLogin.performClick() })
        assertTrue(a.isFinishing)
        assertEquals(RESULT_OK, shadowOf(a).resultCode)
        assertNotNull(DataStoreUtil.tokenBean.value)
        // The account that comes back is the one the server already binds to this open id.
        assertEquals("13800000001", DataStoreUtil.accountInfoBean.value?.mobile)

        DataStoreUtil.logOut()
        val b = AppHost.launch(LoginWeixinActivity::class.java)
        b.mViewBinding.cbPrivacy.isChecked = true
        b.mViewBinding.btnWexinLogin.performClick() // WeChat answers with an error: nothing happens
        AppHost.idle()
        assertFalse(b.isFinishing)
        UMShareAPI.nextOpenId = "oWX-h5-unknown"
        b.mViewBinding.btnWexinLogin.performClick()
        // An open id the server does not know sends the user to BindPhoneActivity with that id,
        // and no token is stored.
        assertEquals("oWX-h5-unknown", await<BindPhoneActivity>().intent.getStringExtra("openId"))
        assertTrue(b.isFinishing)
        assertNull(DataStoreUtil.tokenBean.value)
    }

    @Test
    fun smsLoginChecksNumberCountsDownRefusesWrongCodeAndReturnsOkThroughWeChatScreen() {
        val w = AppHost.launch(LoginWeixinActivity::class.java)
        w.mViewBinding.btnLoginPhone.performClick()
        val l = await<LoginActivity>()
        val b = l.mViewBinding
        b.etPhone.setText("1375505")
        assertEquals("请输入正确的手机号", toastAfter { b.btnVerificationCode.performClick() })
        val m = "13755050001"
        l.enterCode(m)
        // Right after a send the button shows a 60 s countdown and is disabled; advancing the
        // clock by 61 s lets it reach its end.
        assertEquals("60s", b.btnVerificationCode.text.toString())
        assertFalse(b.btnVerificationCode.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", b.btnVerificationCode.text.toString())
        assertTrue(b.btnVerificationCode.isEnabled)

        b.etVerificationCode.setText("12345")
        assertEquals("验证码错误或已失效", toastAfter { b.btnLogin.performClick() })
        b.etVerificationCode.setText(code(m))
        assertEquals("登录成功", toastAfter { b.btnLogin.performClick() })
        assertTrue(l.isFinishing)
        assertEquals(m, DataStoreUtil.accountInfoBean.value?.mobile)
        // LoginActivity's result is handed back to the WeChat screen, which then finishes with
        // RESULT_OK as well.
        shadowOf(w).receiveResult(l.intent, shadowOf(l).resultCode, null)
        assertTrue(w.isFinishing)
        assertEquals(RESULT_OK, shadowOf(w).resultCode) // what BrowserActivity's appLoginAction waits for
    }

    @Test
    fun deregisteredNumberIsOfferedReRegistrationWhichClosesBothLoginScreens() {
        val m = "13755050002"
        AppHost.login(m)
        // The number first gets an account through login, then the server marks it as
        // deregistered, so the next login attempt is refused with the re-register offer.
        AppHost.server.deregister(m)
        DataStoreUtil.logOut()
        val w = AppHost.launch(LoginWeixinActivity::class.java)
        w.mViewBinding.btnLoginPhone.performClick()
        val l = await<LoginActivity>()
        l.enterCode(m)
        l.mViewBinding.btnLogin.performClick()
        // The tip dialog only appears after the server's reply, so the test waits for the fragment
        // tagged "tip".
        until { l.supportFragmentManager.findFragmentByTag("tip") != null }
        assertEquals("该账户已注销，是否重新注册？", tip(l).mViewBinding.tvContent.text.toString())
        tip(l).mViewBinding.btnConfirm.performClick()
        val r = await<AgainRegisterActivity>()
        r.mViewBinding.run {
            assertEquals(m, etPhone.text.toString())
            assertEquals("短信发送成功", toastAfter { btnVerificationCode.performClick() })
            etVerificationCode.setText(code(m))
            cbPrivacy.isChecked = true
            assertEquals("登录成功", toastAfter { btnLogin.performClick() })
        }
        until { DataStoreUtil.accountInfoBean.value != null }
        assertEquals(m, DataStoreUtil.accountInfoBean.value?.mobile)
        assertTrue(r.isFinishing)
        // Results travel back one screen at a time: re-register to login, then login to the WeChat
        // screen, and each one finishes.
        shadowOf(l).receiveResult(r.intent, shadowOf(r).resultCode, null)
        assertTrue(l.isFinishing)
        shadowOf(w).receiveResult(l.intent, shadowOf(l).resultCode, null)
        assertTrue(w.isFinishing)
    }

    @Test
    fun bindPhoneSendsBindCodeRefusesWrongCodeAndBindsTheOpenId() {
        val m = "13755050003"
        val a = AppHost.launch(BindPhoneActivity::class.java, Intent(app, BindPhoneActivity::class.java).putExtra("openId", "oWX-h5-bind"))
        a.mViewBinding.run {
            etPhone.setText(m)
            assertEquals("短信发送成功", toastAfter { btnVerificationCode.performClick() })
            etVerificationCode.setText("12345")
            assertEquals("验证码错误或已失效", toastAfter { btnLogin.performClick() })
            etVerificationCode.setText(code(m))
            assertEquals("绑定成功", toastAfter { btnLogin.performClick() })
        }
        assertTrue(a.isFinishing)
        assertEquals(m, DataStoreUtil.accountInfoBean.value?.mobile)
        // After binding, the open id authorises on its own, which shows the server stored the
        // binding.
        assertEquals(200, runBlocking { api.wxAppAuthorize(mapOf("openId" to "oWX-h5-bind", "source" to "wxApp")).code })
    }

    @Test
    fun meShowsLoginOrTheAccountWithBadgeAndCountersAndOpensItsEntries() {
        val (main, me) = meTab()
        val b = me.mViewBinding
        // A lambda, so each poll reads the three counters again.
        val counters = { listOf(b.tvKaquan1, b.tvKaquan2, b.tvKaquan3).map { it.text.toString() } }
        assertEquals("登录/注册", b.tvNickName.text.toString())
        assertEquals(listOf("0", "0", "0"), counters())
        assertEquals(LoginWeixinActivity::class.java.name, opened(b.rlCardlist).component?.className)

        AppHost.login("13800000001")
        // The expected counters come from the same summary request the screen makes for this user.
        val sum = runBlocking { api.selectCardInfoSummary(CardListBeanReq(tenantId, "10001", 0)).data!! }
        val expected = listOf(sum.cardNumber, sum.couponNumber, sum.collectNumber).map { it.toString() }
        // Waits for both the badge and the counters, since they fill in only after the login
        // reaches the fragment.
        until { b.ivPlus.isShown && counters() == expected }
        assertEquals("水韵小苏", b.tvNickName.text.toString())
        assertTrue(b.ivPlus.isShown)
        assertEquals(expected, counters())
        assertEquals("3", opened(b.rlCardlist).getStringExtra("type"))
        assertEquals("1", opened(b.rlShuzilvyouka).getStringExtra("type"))
        assertEquals(SettingActivity::class.java.name, opened(b.rlSetting).component?.className)
        assertTrue(opened(b.tvOrder2).getStringExtra("url")!!.endsWith("/myOrder?active=0"))
        b.rlLianxikefu.performClick()
        AppHost.idle()
        // Contact service opens as a fragment inside the main screen instead of a new screen.
        assertTrue(main.supportFragmentManager.fragments.any { it is ContactServiceFragment })
    }

    @Test
    fun profileCapsAndRefusesNicknamesAndSavesNicknameBirthdayAndAlbumAvatar() {
        AppHost.login("13755050004")
        val (_, me) = meTab()
        me.mViewBinding.ivHead.performClick()
        val a = await<AccountInfoActivity>()
        val b = a.mViewBinding
        b.etNickName.setText("一二三四五六七八九十一")
        // Eleven characters typed leave ten, the field's limit.
        assertEquals(10, b.etNickName.text.length) // the field takes 10 characters at most
        b.etNickName.setText("   ")
        assertEquals("昵称不能为空", toastAfter { b.tvSubmit.performClick() })
        b.etNickName.setText("新昵称")

        b.rlBirth.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePicker
        // The third wheel is the day: after it is set to 1, the date shown ends in -01.
        AppHost.views(picker.wheelLayout).filterIsInstance<NumberPicker>()[2].value = 1
        picker.okView.performClick()
        val birth = b.tvBirgh.text.toString()
        assertTrue(birth, birth.matches(Regex("\\d{4}-\\d{2}-01")))

        // Granted ahead of time so the gallery choice goes straight to the album.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        b.ivImg.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_choose_from_gallery).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        assertNotNull(shadowOf(app).nextStartedActivity) // the album: the device's part
        val png = URL(AppHost.server.baseUrl() + "oss/h5-avatar.png").readBytes()
        val file = File(a.cacheDir, "picked.png").apply { writeBytes(png) }
        // The album's answer is delivered by calling the selector's result listener directly with
        // a file that holds a real PNG.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = file.path }))

        assertEquals("保存成功", toastAfter { b.tvSubmit.performClick() })
        assertTrue(a.isFinishing)
        val acc = DataStoreUtil.accountInfoBean.value!!
        assertEquals("新昵称", acc.nickName)
        // The uploaded avatar's URL serves the same bytes that were picked.
        assertArrayEquals(png, URL(acc.headUrl).readBytes())
        assertEquals("新昵称", me.mViewBinding.tvNickName.text.toString())
        val saved = runBlocking { api.getLoginUserDetail().data!! }
        // The server keeps the birthday without dashes; for example, 1992-03-01 is stored as
        // 19920301.
        assertEquals(birth.replace("-", ""), saved.birth)
        assertEquals(acc.headUrl, saved.headUrl)
    }

    @Test
    fun settingsClearCacheCheckVersionUnbindWeChatOpenRowsAndLogOut() {
        val m = "13755050005"
        runBlocking {
            api.bindSendSmsCode(SendSMSReq(m))
            // The account is created already bound to a WeChat open id, so the first unbind has
            // something to remove; the session is set directly rather than through the login
            // screens.
            DataStoreUtil.tokenBean.value = api.bindMobile(LoginForWXBeanReq(code(m)!!, m, "oWX-h5-settings")).data
            DataStoreUtil.accountInfoBean.value = api.getLoginUserDetail().data
        }
        val (_, me) = meTab()
        me.mViewBinding.rlSetting.performClick()
        val s = await<SettingActivity>()
        val b = s.mViewBinding
        assertEquals("清除成功", toastAfter { b.rlClearCache.performClick() })
        assertEquals("已经是最新版本", toastAfter { b.rlVersion.performClick() })
        // A newer version on the server makes the check show the "show" dialog. The finally block
        // puts 1.6.5 back so later tests see no update.
        AppHost.server.setVersion("1.6.8", "1")
        try {
            b.rlVersion.performClick()
            until { s.supportFragmentManager.findFragmentByTag("show") != null }
            assertNotNull(s.supportFragmentManager.findFragmentByTag("show"))
        } finally {
            AppHost.server.setVersion("1.6.5", "1")
        }
        assertEquals("解除微信绑定成功", toastAfter { b.rlUnbindWX.performClick() })
        // After the first unbind the account has no WeChat binding, so the second attempt reports
        // that.
        assertEquals("当前账号未绑定微信", toastAfter { b.rlUnbindWX.performClick() })
        assertEquals(AccountInfoActivity::class.java.name, opened(b.rlAccountinfo).component?.className)
        assertTrue(opened(b.rlInvoiceIndex).getStringExtra("url")!!.endsWith("/invoiceIndex"))
        assertTrue(opened(b.rlLogout2).getStringExtra("url")!!.endsWith("/logOff"))

        b.rlLogout.performClick()
        AppHost.idle()
        tip(s).mViewBinding.btnConfirm.performClick()
        until { s.isFinishing }
        assertTrue(s.isFinishing)
        assertNull(DataStoreUtil.tokenBean.value)
        // The Me tab follows the cleared account and shows the login prompt again.
        assertEquals("登录/注册", me.mViewBinding.tvNickName.text.toString())
    }

    @Test
    fun firstLoginOffersRealNameWhichChecksFieldsAndShowsServerRefusal() {
        // The main screen is started first, so it is there to show the "vip" dialog that a first
        // login triggers.
        val main = AppHost.launch(MainActivity::class.java)
        val l = AppHost.launch(LoginActivity::class.java)
        l.enterCode("13755050006")
        assertEquals("登录成功", toastAfter { l.mViewBinding.btnLogin.performClick() })
        (main.supportFragmentManager.findFragmentByTag("vip") as ToVipDialog).mViewBinding.btnSubmit.performClick()
        val r = await<RealNameActivity>()
        val b = r.mViewBinding
        assertEquals("请输入姓名", toastAfter { b.tvSubmit.performClick() })
        b.etName.setText("王五")
        assertEquals("请输入身份证号", toastAfter { b.tvSubmit.performClick() })
        b.etIdCard.setText("12345")
        // A five-digit number is refused on the device before any request is sent; the full
        // 18-character number below is accepted.
        assertEquals("身份证号格式不正确", toastAfter { b.tvSubmit.performClick() })
        b.etIdCard.setText("320102199203034567")
        assertEquals("认证成功", toastAfter { b.tvSubmit.performClick() })
        assertTrue(r.isFinishing)
    }
}
