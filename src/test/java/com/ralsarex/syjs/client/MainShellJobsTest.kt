/*
 * Drives the splash screen, MainActivity and its dialogs through Robolectric against the server
 * behind AppHost, and checks what each screen starts, stores and shows. setUp runs before every
 * test and clears AppHost, the stored login and the FISTIINTO flag, so no state carries from one
 * test to the next. Tests that raise the server's version put it back to 1.6.5 with type 1 in a
 * finally block, because the other tests expect that version to show no update dialog. freshMobile
 * gives each test its own server user, and waitUntil polls the main looper for work done on other
 * threads, such as the APK download.
 */
package com.ralsarex.syjs.client

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.drake.serialize.serialize.serialize
import com.liulishuo.filedownloader.services.FileDownloadService
import com.ralsarex.syjs.client.bean.TokenBean
import com.ralsarex.syjs.client.bean.VersionResBean
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.account.viewmodel.LoginViewModel
import com.ralsarex.syjs.client.ui.page.guide.LoadingActivity
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.ui.page.main.dialog.FacePendingModifyDialog
import com.ralsarex.syjs.client.ui.page.main.dialog.NewVersionDialog
import com.ralsarex.syjs.client.utils.DataStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost
import java.io.File
import java.time.Duration

/** The start with its advert, the main shell, the app update and the forced re-login. */
@RunWith(RobolectricTestRunner::class)
class MainShellJobsTest {
    @Before
    fun setUp() {
        AppHost.reset()
        DataStoreUtil.logOut()
        // Stores FISTIINTO as false with the serialize library, so every test starts with the same
        // value whatever an earlier test wrote.
        serialize("FISTIINTO" to false)
    }

    @Test
    fun splashShowsAdvertCountdownAndItsTapOpensTheLinkOverMainWithTheLoginRefreshed() {
        AppHost.login("13800000001")
        // Keeps the token issued at login, so the test can show at the end that the splash
        // replaced it.
        val old = DataStoreUtil.tokenBean.value!!.token
        // Clears the rights detail, so the yearUser check at the end passes only if the splash
        // fetched it again.
        DataStoreUtil.rserRightDetailBean.value = null
        val splash = AppHost.launch(LoadingActivity::class.java)
        AppHost.idle()
        assertTrue(splash.loadJump.isShown)
        // Accepts either 跳过5s or 跳过4s, because a countdown tick may already have passed during
        // idle; on failure the message shows the actual text.
        assertTrue(splash.loadJump.text.toString(), splash.loadJump.text.matches(Regex("跳过[45]s")))
        splash.iv_ad.performClick()
        // Robolectric hands started activities back newest first: the link opens over MainActivity.
        val link = shadowOf(splash).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, link.component?.className)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The advert link must be the server's base URL plus h5/actDetail?id=9, passed as the url
        // extra.
        assertEquals(AppHost.server.baseUrl() + "h5/actDetail?id=9", link.getStringExtra("url"))
        AppHost.idle()
        // After the pending work runs, the token must differ from the one saved above, which shows
        // the login was refreshed.
        assertNotEquals(old, DataStoreUtil.tokenBean.value?.token)
        assertEquals(1, DataStoreUtil.rserRightDetailBean.value?.yearUser)
    }

    @Test
    fun splashSkipAndCountdownEndOpenMainOnly() {
        val skipped = AppHost.launch(LoadingActivity::class.java)
        AppHost.idle()
        skipped.loadJump.performClick()
        AppHost.idle()
        assertTrue(AppHost.top is MainActivity)
        val waited = AppHost.launch(LoadingActivity::class.java)
        // 6.5 s of looper time outlasts the countdown, which the first test shows starting at 5 s
        // or less.
        AppHost.idle(6.5)
        assertTrue(waited.isFinishing)
        assertTrue(AppHost.top is MainActivity)
        // Letting the countdown run out must open MainActivity only, never the advert's link.
        assertFalse(AppHost.stack.any { it is BrowserActivity })
    }

    @Test
    fun mainShellSwitchesTabsBindsThePushDeviceAndAsksForASecondBack() {
        val mobile = freshMobile()
        AppHost.login(mobile)
        // Set before launch, so MainActivity finds the agreement already stored when it starts.
        DataStoreUtil.privacyAgreed = true
        val main = AppHost.launch(MainActivity::class.java)
        AppHost.idle()
        // Each pair maps a bottom-navigation item to the pager page it must select; item1 comes
        // last, so switching back to page 0 is checked too.
        for ((item, page) in listOf(R.id.item2 to 1, R.id.item3 to 2, R.id.item4 to 3, R.id.item1 to 0)) {
            main.mViewBinding.bottomNavigation.selectedItemId = item
            assertEquals(page, main.mViewBinding.flBody.currentItem)
        }
        val deviceId = PushServiceFactory.getCloudPushService().deviceId
        assertNotNull(deviceId)
        // The user record on the server must hold the same deviceId that the push service reports,
        // which shows that MainActivity sent it.
        assertEquals(deviceId, AppHost.server.user(mobile).get("deviceId")?.asString)
        // Same version as the server's (1.6.5 < 1.6.7), no first login, no face flag: no dialogs.
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
        // A single back press only shows the toast; the activity must keep running.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }

    @Test
    fun firstLoginShowsToVipDialogAndPendingFacePhotoShowsFaceDialog() {
        val mobile = freshMobile()
        // Logs in through LoginViewModel with the SMS code read back from the server; with a fresh
        // number this is the user's first login, which brings up the vip dialog.
        val login = LoginViewModel()
        login.sendSms(mobile)
        AppHost.idle()
        login.login(mobile, AppHost.server.lastSmsCode(mobile))
        AppHost.idle()
        // The flag is set on the server after login but before launch, so the user data that
        // MainActivity loads already carries it.
        AppHost.server.user(mobile).addProperty("faceNeedModify", true)
        var main = AppHost.launch(MainActivity::class.java)
        AppHost.idle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("vip"))
        // recreated, the shown dialog closes and the face photo is asked for again
        main = AppHost.recreate(main) as MainActivity
        AppHost.idle()
        // Exactly one face dialog after recreation, so recreating the activity must not stack a
        // second copy.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is FacePendingModifyDialog })
        val face = main.supportFragmentManager.findFragmentByTag("face_pending_modify") as DialogFragment
        face.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        AppHost.idle()
        assertEquals(URL_H5 + "/faceManage", (AppHost.top as BrowserActivity).intent.getStringExtra("url"))
    }

    @Test
    fun newerServerVersionDownloadsTheApkAndStartsTheInstaller() {
        // 1.7.0 is newer than the app's version; type 1 lets the user cancel, while type 2 further
        // down forces the update.
        AppHost.server.setVersion("1.7.0", "1")
        try {
            val main = AppHost.launch(MainActivity::class.java)
            AppHost.idle()
            val dialog = main.supportFragmentManager.findFragmentByTag("show") as NewVersionDialog
            // Allows package installs on the shadow package manager before the tap, so the
            // download can go on to the installer.
            shadowOf(main.packageManager).setCanRequestPackageInstalls(true)
            dialog.mViewBinding.btnSubmit.performClick()
            assertTrue(dialog.mViewBinding.pbLength.isShown)
            // FileDownloader downloads in the service it asked to start; the host starts it.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            // Robolectric does not run the service that FileDownloader asked for, so it is built
            // from the captured intent and given one start command here.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, started).create().startCommand(0, 1)
            // The download runs on other threads, so the looper is polled until the installer
            // request shows up.
            waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
            val install = shadowOf(main).nextStartedActivityForResult
            assertEquals(1638, install.requestCode)
            assertEquals("application/vnd.android.package-archive", install.intent.type)
            // The download must leave exactly one file in cacheDir/newVersion, holding the 4096
            // bytes the server sends.
            val apk = File(main.cacheDir, "newVersion").listFiles()!!.single()
            assertEquals(4096L, apk.length())
            // The installer gets a content URI under the authority packageName.fileProvider with
            // the path new_version, not a file path.
            assertEquals("content://${main.packageName}.fileProvider/new_version/${apk.name}", install.intent.data.toString())
            // a download that fails brings the buttons back
            dialog.requireArguments().putSerializable("versionResBean", VersionResBean("1", AppHost.server.baseUrl() + "gone.apk", ""))
            dialog.mViewBinding.btnSubmit.performClick()
            waitUntil { dialog.mViewBinding.llBtnLayout.isShown }
            assertFalse(dialog.mViewBinding.pbLength.isShown)
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
        } finally {
            // Restores the version the other tests expect, even if an assertion above failed.
            AppHost.server.setVersion("1.6.5", "1")
        }
    }

    @Test
    fun updateDialogCancelClosesItUnlessTheUpdateIsForced() {
        AppHost.server.setVersion("1.7.0", "1")
        try {
            val main = AppHost.launch(MainActivity::class.java)
            AppHost.idle()
            val dialog = main.supportFragmentManager.findFragmentByTag("show") as NewVersionDialog
            // The release notes sent by the server must appear among the visible texts.
            assertTrue(AppHost.texts().any { it.startsWith("1. 优化年卡购买流程") })
            dialog.mViewBinding.btnCancle.performClick()
            AppHost.idle()
            assertNull(main.supportFragmentManager.findFragmentByTag("show"))

            AppHost.server.setVersion("1.7.0", "2")
            val forced = AppHost.launch(MainActivity::class.java)
            AppHost.idle()
            // With type 2 the cancel button is hidden, so the update cannot be dismissed.
            assertFalse((forced.supportFragmentManager.findFragmentByTag("show") as NewVersionDialog).mViewBinding.btnCancle.isShown)
        } finally {
            AppHost.server.setVersion("1.6.5", "1")
        }
    }

    @Test
    fun callAnswered401LogsOutAndOffersLoginOnTheFirstTab() {
        AppHost.login(freshMobile())
        val main = AppHost.launch(MainActivity::class.java)
        AppHost.idle()
        main.mViewBinding.bottomNavigation.selectedItemId = R.id.item4
        AppHost.idle()
        // The session ends on the server: the Me tab's next account call gets 401.
        DataStoreUtil.tokenBean.value = TokenBean("Tstale", "Rstale", false)
        // Leaving the Me tab and returning to it makes the tab issue its account call again, this
        // time with the stale token.
        main.mViewBinding.bottomNavigation.selectedItemId = R.id.item1
        main.mViewBinding.bottomNavigation.selectedItemId = R.id.item4
        AppHost.idle(2.0)
        assertNull(DataStoreUtil.tokenBean.value)
        // The 401 must clear the stored token and move the pager back to the first page.
        assertEquals(0, main.mViewBinding.flBody.currentItem)
        val tip = main.supportFragmentManager.findFragmentByTag("tip") as DialogFragment
        assertTrue(AppHost.texts().contains("用户信息已过期，请重新登录"))
        tip.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        AppHost.idle()
        // Confirming the tip dialog must open the WeChat login screen.
        assertTrue(AppHost.top is LoginWeixinActivity)
    }

    /**
     * Seven fixed digits plus four random ones make an 11-digit number, so each call most likely
     * names a user the server has not seen.
     */
    private fun freshMobile() = "1370000" + (1000..9999).random()

    /** Runs the main looper until [done] holds (at most 10 s), without following started activities. */
    private fun waitUntil(done: () -> Boolean) {
        // 200 rounds of 50 ms looper time give the 10 s limit; the 25 ms real sleep each round
        // lets background threads progress.
        repeat(200) {
            if (done()) return
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // If the condition never held, this fails the test instead of returning quietly.
        assertTrue(done())
    }
}
