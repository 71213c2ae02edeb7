/*
 * Exercises the home, tourism home, message centre, push, browser and customer service screens
 * under Robolectric, mostly by tapping views and checking the Intent the app starts. started takes
 * the next started activity from the shadow application without launching it, and drain empties
 * that queue so older intents cannot answer later checks. home launches MainActivity, idles and
 * drains before returning its HomeFragment, and tapIcon finds an icon by androidAddress and taps
 * its row. The browser test calls the JavaScript bridge by reflection and feeds activity results
 * back through receiveResult.
 */
package com.ralsarex.syjs.client

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.push.CloudPushService
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.ralsarex.syjs.client.bean.NoticeCenterBeanReq
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.extensions.ShowHomeAuth
import com.ralsarex.syjs.client.extensions.getSuxinyouToekn
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.home.SYHomeActivity
import com.ralsarex.syjs.client.ui.page.home.fragment.ContactServiceFragment
import com.ralsarex.syjs.client.ui.page.home.fragment.SYHomeFragment
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.ui.page.main.NoticeCenterActivity
import com.ralsarex.syjs.client.ui.page.main.dialog.HomeAuthDialog
import com.ralsarex.syjs.client.ui.page.main.dialog.ItemAuthDialog
import com.ralsarex.syjs.client.ui.page.main.fragment.HomeFragment
import com.ralsarex.syjs.client.ui.page.main.fragment.HomeGoodsFragment
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost

/** Home feed, icon router, Suxinyou, tourism home, message centre, push, browser, customer service. */
@RunWith(RobolectricTestRunner::class)
class HomeContentJobsTest {
    /**
     * A getter, so each access returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test: AppHost and the login are reset, and both local notice lists are
     * emptied so that notices stored by one test never show in another.
     */
    @Before
    fun setUp() {
        AppHost.reset()
        DataStoreUtil.logOut()
        DataStoreUtil.noticeCenterData2 = mutableListOf()
        DataStoreUtil.noticeCenterData3 = mutableListOf()
    }

    /** The next screen the app asked for, without starting it. */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity
    /**
     * Each started() call removes one intent from the queue, so the empty loop ends once the queue
     * is empty.
     */
    private fun drain() { while (started() != null) Unit }
    /**
     * Runs the tasks already due on the main looper, which is enough for clicks that post their
     * work.
     */
    private fun looper() = shadowOf(Looper.getMainLooper()).idle()

    /** Binds row [i] of [rv]'s adapter the way the list does and taps [target] of it (the row itself by default). */
    private fun tapRow(rv: RecyclerView, i: Int, target: (View) -> View = { it }) {
        // The cast is unchecked because the adapter's holder type is not known here, and
        // createViewHolder and bindViewHolder need it as RecyclerView.ViewHolder.
        @Suppress("UNCHECKED_CAST") val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is built and bound directly instead of being taken from the laid-out list, so
        // rows that were never laid out can still be tapped.
        val vh = a.createViewHolder(rv, a.getItemViewType(i))
        a.bindViewHolder(vh, i)
        target(vh.itemView).performClick()
    }

    private fun home(): HomeFragment {
        val main = AppHost.launch(MainActivity::class.java)
        AppHost.idle(4.0)
        // Intents started while the main screen loads are dropped, so a later started() sees only
        // what a tap asked for.
        drain()
        return main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
    }

    private fun tapIcon(home: HomeFragment, address: String): Intent? {
        // The address must be present in homeSubList, since the row index is taken from that list.
        val i = home.mainIconLine1Adapter.homeSubList.indexOfFirst { it.androidAddress == address }
        tapRow(home.mViewBinding.includeHomeHander.rvMainIconList1, i)
        looper()
        // Returns null when the tap opened no activity, for example when it only showed a dialog.
        return started()
    }

    /**
     * Returns null when no fragment has the tag. The cast throws if the tagged fragment is not a
     * DialogFragment.
     */
    private fun dialog(a: Activity, tag: String) =
        (a as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun unread() = runBlocking { RetrofitClient.retrofitDefault.getPushMessagePage(NoticeCenterBeanReq(20, 1, tenantId.toString(), null)).data!! }

    @Test
    fun homeFeedShowsServerContentRefreshesAndBellOpensMessageCentre() {
        AppHost.login("13800000001")
        // one goods image that fails to load does not empty the list
        val broken = (stubs.server.StubServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(AppHost.server) as com.google.gson.JsonObject)
            .getAsJsonArray("goods").last().asJsonObject
        // The last goods item's image is pointed at a path that does not exist. The finally puts
        // the original URL back whether or not home() throws, because the db object is the
        // server's own.
        broken.addProperty("showImg", "@BASE@gone/5104.png")
        val home = try { home() } finally { broken.addProperty("showImg", "@BASE@oss/goods/5104.png") }
        val h = home.mViewBinding.includeHomeHander
        // Banner links are compared with the server's base URL removed, so the check does not
        // depend on the port.
        assertEquals(listOf("h5/yearCardBuy", "pages/index/index"), home.viewModel.bannerTopList.value!!.map { it.linkUrl!!.removePrefix(AppHost.server.baseUrl()) })
        assertEquals(11, home.mainIconLine1Adapter.itemCount)
        assertEquals(3, h.vfTip.childCount)
        assertEquals(View.VISIBLE, h.clMid.visibility)
        assertEquals(View.VISIBLE, h.tvNumber.visibility)
        val goods = home.childFragmentManager.fragments.filterIsInstance<HomeGoodsFragment>().first()
        val names = { (goods.mViewBinding.rvList.adapter as androidx.paging.PagingDataAdapter<*, *>).snapshot().items.map { (it as com.ralsarex.syjs.client.bean.HomeGoodsBean).name } }
        // All four goods are still listed although one image fails to load.
        assertEquals(listOf("中山陵景区门票", "拙政园夜游票", "太湖度假套餐", "恐龙园门票"), names())
        // a banner without a link opens nothing
        home.viewModel.bannerTopList.value = listOf(com.ralsarex.syjs.client.bean.BannerBean(null, null))
        // Runs the update to a single banner without a link, so the tap below finds the new banner
        // view.
        looper()
        AppHost.views(h.bvpTopBanner).filter { it.id == R.id.iv_banner }.forEach { it.performClick() }
        // Clears anything the tap started, so nothing it might open can answer the message-centre
        // check later.
        drain()
        home.mViewBinding.srlRefresh.autoRefresh()
        AppHost.idle(4.0)
        // last takes the newest goods fragment in case the refresh replaced the first one.
        val again = home.childFragmentManager.fragments.filterIsInstance<HomeGoodsFragment>().last()
        assertEquals(4, again.mViewBinding.rvList.adapter!!.itemCount)
        // The bell area opens the message centre.
        h.clMsg.performClick()
        AppHost.idle()
        assertTrue(AppHost.top is NoticeCenterActivity)
    }

    @Test
    fun iconRouterOpensEachTargetAndGatesYearCardScreensOnLogin() {
        val home = home()
        // While logged out, each year-card address and THIRD_SXY leads to LoginWeixinActivity. The
        // assertion message is the address, so a failure names the icon.
        for (a in listOf("NKDH", "NKGM", "NKJH", "/yearCardBuy", "THIRD_SXY"))
            assertEquals(a, "LoginWeixinActivity", tapIcon(home, a)!!.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("$URL_H5/scenicYSpotList", tapIcon(home, "YYCX")!!.getStringExtra("url"))
        // An empty address falls back to the scenic index page.
        assertEquals("$URL_H5/scenicIndex", tapIcon(home, "")!!.getStringExtra("url"))
        assertEquals("$URL_H5/mallIndex", tapIcon(home, "/mallIndex")!!.getStringExtra("url"))
        assertEquals(SYHomeActivity::class.java.name, tapIcon(home, "SZLYK")!!.component!!.className)
        // SMRY opens the main screen with jumpMainCurrent set to 2.
        assertEquals(2, tapIcon(home, "SMRY")!!.getIntExtra("jumpMainCurrent", -1))
        // After login, the same year-card addresses reach their own screens, and /yearCardBuy goes
        // to the browser.
        AppHost.login("13800000001")
        assertEquals("YearCardFCodeActivity", tapIcon(home, "NKDH")!!.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("YearCardActivity", tapIcon(home, "NKGM")!!.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("CardForActivationActivity", tapIcon(home, "NKJH")!!.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("$URL_H5/yearCardBuy", tapIcon(home, "/yearCardBuy")!!.getStringExtra("url"))
    }

    @Test
    fun suxinyouAsksConsentOnceThenOpensBrowserWithToken() {
        AppHost.login("13800000061")
        var home = home()
        var main = home.requireActivity()
        // both consent dialogs close when the screen is recreated
        ShowHomeAuth(main as AppCompatActivity)
        tapIcon(home, "THIRD_SXY")
        AppHost.idle()
        assertEquals(2, main.supportFragmentManager.fragments.count { it is HomeAuthDialog || it is ItemAuthDialog })
        // After recreate, the new activity must have neither dialog, which is checked through the
        // shared tag "dialog".
        main = AppHost.recreate(main) as MainActivity
        AppHost.idle(4.0)
        drain()
        home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        assertNull(dialog(main, "dialog"))
        ShowHomeAuth(main)
        AppHost.idle()
        val homeAuth = dialog(main, "dialog") as HomeAuthDialog
        homeAuth.mViewBinding.btnConfirm.performClick()
        // Confirming without ticking the privacy box only shows a toast, and the dialog stays.
        assertEquals("请先阅读并勾选协议", ShadowToast.getTextOfLatestToast())
        homeAuth.mViewBinding.cbPrivacy.isChecked = true
        homeAuth.mViewBinding.btnConfirm.performClick()
        AppHost.idle()
        // Confirming with the box ticked stores the agreement on the server, which now answers
        // agree 1.
        assertEquals(1, runBlocking { RetrofitClient.retrofitDefault.querySuxinyouAuth().data!!.agree })

        // With the home agreement given, the tap opens ItemAuthDialog instead of an activity, so
        // tapIcon returns null.
        assertNull(tapIcon(home, "THIRD_SXY"))
        AppHost.idle()
        (dialog(main, "dialog") as ItemAuthDialog).mViewBinding.btnBack.performClick()
        AppHost.idle()
        // Its back button closes the dialog and leaves the user on the main screen.
        assertNull(dialog(main, "dialog"))
        assertTrue(AppHost.top is MainActivity)
        tapIcon(home, "THIRD_SXY")
        AppHost.idle()
        (dialog(main, "dialog") as ItemAuthDialog).mViewBinding.btnConfirm.performClick()
        AppHost.idle(2.0)
        val url = AppHost.top.intent.getStringExtra("url")!!
        // The browser URL starts with the sxy page and a token beginning SXY, and ends with the
        // channel code.
        assertTrue(url, url.startsWith(AppHost.server.baseUrl() + "h5/sxy/index?token=SXY") && url.endsWith("&channelCode=PT_SYJS"))
        assertEquals(1, runBlocking { RetrofitClient.retrofitDefault.querySuxinyouAuth().data!!.authFlag })
        // a token request that fails closes the loading prompt
        AppHost.server.expireAllTokens()
        getSuxinyouToekn(main, home.mainIconLine1Adapter.homeSubList.first { it.androidAddress == "THIRD_SXY" })
        AppHost.idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().none { d ->
            d.isShowing && AppHost.views(d.window!!.decorView).any { (it as? android.widget.TextView)?.text?.toString() == "加载中。。。" } })
    }

    @Test
    fun tourismHomeShowsContentPagesScenicsAndClosesFooter() {
        AppHost.login("13800000001")
        val act = AppHost.launch(SYHomeActivity::class.java)
        AppHost.idle(3.0)
        val f = act.supportFragmentManager.fragments.filterIsInstance<SYHomeFragment>().first()
        val b = f.mViewBinding
        // The tourism home's banners are compared without the base URL, as on the main home.
        assertEquals(listOf("h5/actIndex", "h5/scenicIndex"), f.viewModel.bannerList.value!!.map { it.linkUrl!!.removePrefix(AppHost.server.baseUrl()) })
        assertEquals(11, f.sYHomeMainListAdapter.itemCount)
        assertEquals(3, b.layoutHomeGonggao.vfTip.childCount)
        assertEquals(2, b.layoutSyMid.llHuodong.childCount)
        assertEquals(listOf("中山陵", "拙政园", "瘦西湖"), f.sYHomeQuanYiAdapter.homeSubList.map { it.name })
        assertEquals(View.VISIBLE, b.layoutHometop.tvNumber.visibility)
        // Loading more leaves three scenic rows, and the layout returns to RefreshState.None, so
        // the footer closes even though nothing was added.
        b.refreshLayout.autoLoadMore()
        AppHost.idle(2.0)
        assertEquals(3, f.sYHomeQuanYiAdapter.itemCount)
        assertEquals(RefreshState.None, b.refreshLayout.state)
        // Row 1 of the bottom list opens its scenic detail page with its id in the URL.
        tapRow(b.layoutSyBottom.rvBottomList, 1)
        AppHost.idle()
        assertTrue(AppHost.top.intent.getStringExtra("url")!!.startsWith("$URL_H5/scenicDetailIndex?id=602"))
    }

    @Test
    fun messageCentrePagesMarksReadDeletesAndShowsLocalTabs() {
        AppHost.login("13800000062")
        // A local activity notice is stored before launch so that its tab shows content and an
        // unread dot when the screen opens.
        DataStoreUtil.noticeCenterData2 = mutableListOf(NoticeResultBean(null, null, "本地正文", null, null, null, "URL", null, null, 0, null, null, "本地标题", "2", "$URL_H5/x", null, "a1"))
        val act = AppHost.launch(NoticeCenterActivity::class.java)
        AppHost.idle(2.0)
        val b = act.mViewBinding
        assertEquals(listOf("五一出行提示", "欢迎使用水韵旅游"), act.orderNoticeAdapter.noticeList.map { it.title })
        // Dots 1 and 2 show unread notices, and dot 3 is hidden because noticeCenterData3 is
        // empty.
        assertTrue(b.ivUnRead1.isShown && b.ivUnRead2.isShown && !b.ivUnRead3.isShown)
        // Opening row 0 and deleting row 1 leave only notice 803 on the server, with no unread
        // notices left.
        tapRow(b.rvNoticeList, 0) { it.findViewById(R.id.ll_body) }
        tapRow(b.rvNoticeList, 1) { it.findViewById(R.id.btnDelete) }
        AppHost.idle()
        val page = unread()
        assertEquals(listOf(803), page.pageData!!.records!!.map { it.id })
        assertFalse(page.unReadFlag!!)
        // Refresh and load more both run, and the list still holds a single notice afterwards.
        b.srlRefresh.autoRefresh()
        AppHost.idle(2.0)
        b.srlRefresh.autoLoadMore()
        AppHost.idle(2.0)
        assertEquals(1, act.orderNoticeAdapter.itemCount)
        // Tab 3 has no notices, so the empty view replaces the list.
        b.ivNotice3.performClick()
        assertTrue(b.ivEmptyView.isShown && !b.rvNoticeList.isShown)
        // Tab 2 swaps in activityNoticeAdapter, which lists the locally stored notice.
        b.ivNotice2.performClick()
        assertTrue(b.rvNoticeList.isShown && b.rvNoticeList.adapter == act.activityNoticeAdapter)
        tapRow(b.rvNoticeList, 0) { it.findViewById(R.id.ll_body) }
        // Tapping the local notice sets its readFlag to 1 and hides the tab's unread dot.
        assertEquals(1, DataStoreUtil.noticeCenterData2.single().readFlag)
        assertFalse(b.ivUnRead2.isShown)
    }

    @Test
    fun pushNotificationIsStoredPostedAndTapFollowsNotice() {
        // The privacy agreement and the login are both set before the main screen launches and
        // push notices are delivered.
        DataStoreUtil.privacyAgreed = true
        AppHost.login("13800000001")
        home()
        // A type "3" notice is delivered with an id and a URL to open.
        CloudPushService.deliverNotification("年卡提醒", "您的年卡即将到期", mapOf("type" to "3", "_ALIYUN_NOTIFICATION_ID_" to "n1",
            "openType" to "ACTIVITY", "url" to "$URL_H5/cardRenewal"))
        // A type "1" notice is posted but stored in neither local list.
        CloudPushService.deliverNotification("其他", "不存", mapOf("type" to "1", "openType" to "URL"))
        val n = DataStoreUtil.noticeCenterData3.single()
        assertEquals(listOf("年卡提醒", "您的年卡即将到期", "n1", 0), listOf(n.title, n.body, n.aliID, n.readFlag))
        assertTrue(DataStoreUtil.noticeCenterData2.isEmpty())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Both notifications reach the notification manager, although only one was stored.
        assertEquals(2, posted.size)
        // Tapping the stored notice opens the browser, which loads its URL with the app parameters
        // appended.
        posted.first { shadowOf(it).contentTitle == "年卡提醒" }.contentIntent.send()
        AppHost.idle()
        assertEquals("$URL_H5/cardRenewal?envType=app&app=PT000001&channel=syandroid&from=syly",
            shadowOf((AppHost.top as BrowserActivity).webView).lastLoadedUrl)
    }

    @Test
    fun browserLoadsWithParamsAndCookiesAndBridgeRoutesScanAndLogin() {
        AppHost.login("13800000001")
        val act = AppHost.launch(BrowserActivity::class.java, Intent(app, BrowserActivity::class.java).putExtra("url", "$URL_H5/actIndex?a=1"))
        val web = shadowOf(act.webView)
        // The app parameters are appended with & after the page's own query string.
        val loaded = "$URL_H5/actIndex?a=1&envType=app&app=PT000001&channel=syandroid&from=syly"
        assertEquals(loaded, web.lastLoadedUrl)
        // The login's token and refreshToken are set as cookies for the loaded URL before the page
        // runs.
        assertTrue(CookieManager.getInstance().getCookie(loaded).contains("token=" + DataStoreUtil.tokenBean.value!!.token))
        assertTrue(CookieManager.getInstance().getCookie(loaded).contains("refreshToken=" + DataStoreUtil.tokenBean.value!!.refreshToken))
        val js = web.getJavascriptInterface("android")
        // Calls the bridge method by reflection, runs the looper and returns the next started
        // intent, or null when the call opened no activity.
        fun h5(json: String): Intent? { js.javaClass.getMethod("sylyH5Action", String::class.java).invoke(js, json); looper(); return started() }
        // Each bridge name maps to the expected activity and its type extra, with "null" meaning
        // that the extra is absent.
        val routes = mapOf("KQ_SZLYK" to "CardListActivity/1", "KQ_HXM" to "CardListActivity/2", "KQ_YHQ" to "CardListActivity/3",
            "NKGM" to "YearCardActivity/null", "SZLYK" to "YearCardActivity/null", "NKJH" to "CardForActivationActivity/null",
            "NKDH" to "YearCardFCodeActivity/null")
        for ((name, want) in routes) {
            val i = h5("{\"name\":\"$name\"}")!!
            assertEquals(name, want, i.component!!.className.substringAfterLast('.') + "/" + i.getStringExtra("type"))
        }
        assertEquals(2, h5("{\"name\":\"SMRY\"}")!!.getIntExtra("jumpMainCurrent", -1))
        // LOGOFF returns to the main screen on tab 0.
        assertEquals(0, h5("{\"name\":\"LOGOFF\"}")!!.getIntExtra("jumpMainCurrent", -1))
        // FXHY opens no activity but shows a "tip" dialog, which is dismissed before the next
        // step.
        assertNull(h5("{\"name\":\"FXHY\",\"link\":\"http://x\",\"title\":\"t\",\"des\":\"d\"}"))
        dialog(act, "tip")!!.dismiss()
        // file chooser: the camera is asked for only after consent; declining gives the page nothing
        var got: Array<android.net.Uri?>? = arrayOf()
        // The parameters ask for images with capture enabled. Mode 0 is
        // FileChooserParams.MODE_OPEN.
        val params = object : android.webkit.WebChromeClient.FileChooserParams() {
            override fun getMode() = 0; override fun getAcceptTypes() = arrayOf("image/*"); override fun isCaptureEnabled() = true
            override fun getTitle() = null; override fun getFilenameHint() = null; override fun createIntent() = null }
        act.webView.webChromeClient!!.onShowFileChooser(act.webView, { got = it }, params)
        looper()
        // The consent text is shown before any camera permission is requested.
        assertTrue(AppHost.texts(act).contains("水韵旅游需要您的同意使用相机，用于上传图片"))
        (dialog(act, "tip") as com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment).mViewBinding.btnCancel.performClick()
        assertNull(got)
        // consent given but the camera refused: the page gets nothing either
        got = arrayOf()
        act.webView.webChromeClient!!.onShowFileChooser(act.webView, { got = it }, params)
        looper()
        (dialog(act, "tip") as com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment).mViewBinding.btnConfirm.performClick()
        looper()
        // After consent the camera permission is requested. Answering it with PERMISSION_DENIED
        // must still hand null to the page.
        val ask = shadowOf(act).lastRequestedPermission
        act.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        looper()
        drain()
        assertNull(got)
        // pay: the WeChat result code 0 opens the success page
        assertNull(h5("{\"name\":\"pfBankPay\",\"successUrl\":\"/paySucc\",\"faildUrl\":\"/payFail\",\"payData\":{\"wxAppId\":\"wx1\",\"backage\":\"Sign=WXPay\"}}"))
        DataStoreUtil.weChatCode.value = 0
        looper()
        assertEquals("$URL_H5/paySucc", started()!!.getStringExtra("url"))
        DataStoreUtil.weChatCode.value = -100
        // login for a result, then a reload
        val login = h5("{\"name\":\"appLoginAction\"}")
        assertEquals("LoginWeixinActivity", login!!.component!!.className.substringAfterLast('.'))
        val reloads = web.reloadInvocations
        shadowOf(act).receiveResult(login, Activity.RESULT_OK, Intent())
        assertEquals(reloads + 1, web.reloadInvocations)
        // scan: request 10086, the text goes to the page, else a toast
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        js.javaClass.getMethod("openScan", String::class.java).invoke(js, "")
        looper()
        val scan = shadowOf(act).nextStartedActivityForResult
        assertEquals(10086, scan.requestCode)
        shadowOf(act).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(ScanUtil.RESULT, HmsScan(" SY123 ", HmsScan.QRCODE_SCAN_TYPE)))
        assertEquals("javascript:scanResult(\"SY123\")", web.lastEvaluatedJavascript)
        // A result without an HmsScan extra gives the "unreadable QR code" toast instead.
        shadowOf(act).receiveResult(scan.intent, Activity.RESULT_OK, Intent())
        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast())
        // a link to an app that is not installed leaves the page open
        shadowOf(app).checkActivities(true)
        assertTrue(act.webViewClient.shouldOverrideUrlLoading(act.webView, "syjsapp://open?id=1"))
        shadowOf(app).checkActivities(false)
        // a third-party page opened here gets nothing from the bridge
        drain()
        // The page is now on an outside host, so the bridge call opens nothing.
        act.webView.loadUrl("https://shop.example.com/item")
        assertNull(h5("{\"name\":\"NKGM\"}"))
    }

    @Test
    fun customerServiceShowsContactFromRouterAndBridgeAndCloses() {
        val home = home()
        // The LXKF icon shows ContactServiceFragment over the main screen instead of starting an
        // activity.
        assertNull(tapIcon(home, "LXKF"))
        val main = home.requireActivity()
        val f = main.supportFragmentManager.fragments.filterIsInstance<ContactServiceFragment>().single()
        assertTrue(AppHost.texts(main).containsAll(listOf("联系客服", "服务时间：每天 9:00-18:00", "在线客服", "取消")))
        // Cancel removes the fragment from the main screen.
        f.mViewBinding.btnCancel.performClick()
        looper()
        assertTrue(main.supportFragmentManager.fragments.none { it is ContactServiceFragment })
        val web = AppHost.launch(BrowserActivity::class.java, Intent(app, BrowserActivity::class.java).putExtra("url", "$URL_H5/me"))
        val js = shadowOf(web.webView).getJavascriptInterface("android")
        // The same fragment can be opened through the bridge inside the browser.
        js.javaClass.getMethod("sylyH5Action", String::class.java).invoke(js, "{\"name\":\"LXKF\"}")
        looper()
        val g = web.supportFragmentManager.fragments.filterIsInstance<ContactServiceFragment>().single()
        // Its online button opens the browser on the common-problem page.
        g.mViewBinding.btnOnline.performClick()
        looper()
        assertEquals("$URL_H5/commonProblem", started()!!.getStringExtra("url"))
    }

}
