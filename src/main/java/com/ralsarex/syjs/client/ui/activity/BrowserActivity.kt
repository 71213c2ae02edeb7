/*
 * Hosts an H5 page in a WebView: the "url" extra gets the app query parameters appended, token
 * cookies are written or cleared from DataStoreUtil, and then the page loads. Every navigation
 * goes through webViewClient, which sends non-http schemes to external apps, adds a Referer to
 * wx.tenpay loads and replays the last seen Referer on other loads. The page calls the "android"
 * JavaScript bridge, whose JSON actions open native screens or start login, WeChat sharing or
 * WeChat payment. The payment outcome comes back through DataStoreUtil.weChatCode and reopens this
 * activity on the success or failure URL. A file upload runs from a consent dialog to the camera
 * permission, the camera, Luban compression and finally the pending uploadFiles callback, which is
 * cleared after each answer.
 */
package com.ralsarex.syjs.client.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.WX_APPID
import com.ralsarex.syjs.client.weChatRef
import com.ralsarex.syjs.client.bean.H5JumpAppBean
import com.ralsarex.syjs.client.bean.PayDataBean
import com.ralsarex.syjs.client.databinding.ActivityBrowserBinding
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.home.fragment.ContactServiceFragment
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.ui.page.main.core.CardForActivationActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardFCodeActivity
import com.ralsarex.syjs.client.ui.page.me.CardListActivity
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.realScan
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Single-screen browser; the WebView, both clients and the bridge are wired in onCreate before the
 * first loadUrl.
 */
class BrowserActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate from R.id.wv_webview before initView and initWebView run, because their
     * listeners and observers dereference it.
     */
    lateinit var webView: WebView
    lateinit var mViewBinding: ActivityBrowserBinding

    /**
     * Set by the pfBankPay bridge action and read when weChatCode reports a result; each is
     * appended to URL_H5 to build the page opened next.
     */
    var successUrl: String? = ""
    var faildUrl: String? = ""

    /**
     * 能上传文件的函数
     */
    private var uploadFile: ValueCallback<Uri>? = null

    /**
     * Pending file-chooser answer from onShowFileChooser; every path that answers it (image, null
     * on cancel, denial or error) sets it back to null, so a finished request is not answered
     * twice.
     */
    private var uploadFiles: ValueCallback<Array<Uri>>?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The binding must be inflated first, because ImmersionBar styles the window and
        // findViewById looks up views inside this content view.
        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_browser)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
            init()
        }

        webView = findViewById(R.id.wv_webview)

        initView()

        initWebView()

        // Installs both webViewClient and the chrome client, so it has to run before loadUrl below
        // for the first navigation to be intercepted.
        initWebViewChromeClient()

        // Page scripts reach JsInteration as window.android; its methods are called on the
        // WebView's bridge thread, not the main thread, hence the runOnUiThread wrapper inside it.
        webView.addJavascriptInterface(JsInteration(), "android")

        val url = intent.getStringExtra("url")
        // Without a URL there is nothing to show, so the activity closes and the return skips
        // cookie setup and loading.
        if(url.isNullOrEmpty() ) {
            Log.e("webview", "参数异常")
            finish()
            return
        }

        val pageUrl = "$url${if(url.indexOf("?") > -1) "&envType=app&app=PT000001&channel=syandroid&from=syly" else "?envType=app&app=PT000001&channel=syandroid&from=syly"}"
        // A logged-in user gets token and refreshToken cookies scoped to pageUrl; otherwise all
        // cookies are removed so an earlier session's token is not sent, and flush persists either
        // change.
        if(DataStoreUtil.tokenBean.value != null) {

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(pageUrl, "token=${DataStoreUtil.tokenBean.value?.token}")
            cookieManager.setCookie(pageUrl, "refreshToken=${DataStoreUtil.tokenBean.value?.refreshToken}")
            CookieManager.getInstance().flush()
        }else {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies { }
            CookieManager.getInstance().flush()
        }
        Log.e("mars", pageUrl)
        webView.loadUrl(pageUrl)
    }

    private fun initView() {
        // Enabled from the start, so system back walks the WebView history first and closes the
        // activity only at the first page; ivBack repeats the same rule.
        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                }else {
                    finish()
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)

        mViewBinding.ivBack.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            }else {
                finish()
            }
        }
        // ivClose skips the history and closes at once.
        mViewBinding.ivClose.setOnClickListener {
            finish()
        }
        mViewBinding.ivRefresh.setOnClickListener {
            webView.reload()
        }
    }

    private fun initWebView() {
        // Transparent background lets the layout behind show until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.settings.allowFileAccess = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false
        webView.settings.useWideViewPort = true
        // This second cacheMode assignment overrides LOAD_DEFAULT above, so pages load without the
        // HTTP cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.setGeolocationEnabled(true)
        webView.settings.setGeolocationDatabasePath(filesDir.path)
        val userAgent = webView.settings.userAgentString
        // The suffix is appended directly to the default agent, giving e.g.
        // "...Safari/537.36syjs/mars/andriod" with no separating space.
        val sb = StringBuilder(userAgent)
        sb.append("syjs/mars/andriod")
        webView.settings.userAgentString = sb.toString()
        // Compatibility mode lets an https page load some http subresources that strict mode would
        // block.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // Payment results: 0 reopens this activity on URL_H5 + successUrl, -1 or -2 on URL_H5 +
        // faildUrl, and any other value is ignored.
        DataStoreUtil.weChatCode.observe(this) {
            Log.d("mars", "initWebView: $it")
            if(it == 0) {
                val intent = Intent(this@BrowserActivity, BrowserActivity::class.java)
                intent.putExtra("url", "$URL_H5$successUrl")
                startActivity(intent)
                // Resetting to -100, which matches neither branch, means the new instance, which
                // observes the same LiveData and receives its latest value, does not act on the
                // old result again.
                DataStoreUtil.weChatCode.postValue(-100)
                finish()
            }else if(it == -1 || it==-2) {
                val intent = Intent(this@BrowserActivity, BrowserActivity::class.java)
                intent.putExtra("url", "$URL_H5$faildUrl")
                startActivity(intent)
                DataStoreUtil.weChatCode.postValue(-100)
                finish()
            }
        }
    }

    /**
     * Created with the activity and assigned to the WebView in initWebViewChromeClient.
     */
    val webViewClient = object : WebViewClient() {
        // Branches are tested in order and every one returns true, so the WebView never follows a
        // link on its own: each URL is either handed to another app or reloaded here with chosen
        // headers.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("alipays://")) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
                return true
            } else if (url.startsWith("weixin://wap/pay?")) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(url)
                try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
                return true
            }else if (url.indexOf("wx.tenpay") > -1) {
                val extraHeaders: MutableMap<String, String> = mutableMapOf()
                extraHeaders["Referer"] = weChatRef
                view.loadUrl(url, extraHeaders)
                return true
            } else if (!url.startsWith("http") && !url.startsWith("https")) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(url)
                try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
                return true
            } else {

                // mReffer holds the last Referer seen in shouldInterceptRequest, so an http(s)
                // link is reloaded with that header, sent as lowercase "referer"; before any was
                // seen, an empty header map is used.
                if (!mReffer.isNullOrEmpty()) {
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    extraHeaders["referer"] = mReffer
                    view.loadUrl(url, extraHeaders)
                } else {
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    view.loadUrl(url, extraHeaders)
                }
                return true
            }
        }

        // Called off the main thread for every resource request; it only records the Referer and
        // returns super's result, so loading itself is unchanged.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val requestHeaders = request.requestHeaders
            if (requestHeaders.containsKey("Referer")) {
                mReffer = requestHeaders["Referer"].toString()
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            val errMsg = error?.description
            Log.e("onReceivedError", errMsg as String)
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling the handler stops the load, so a page with a certificate error is not
            // shown.
            super.onReceivedSslError(view, handler, error)
            handler?.cancel()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hides the bar here too, in case onProgressChanged does not report 100 for this page.
            mViewBinding.pbProgressBar.visibility = View.GONE
        }
    }

    /**
     * Empty until shouldInterceptRequest sees a Referer header, which selects the no-header branch
     * in shouldOverrideUrlLoading.
     */
    var mReffer = ""

    /**
     * Registered as a property initializer so registration happens before the activity is STARTED,
     * as the Activity Result API requires; appLoginAction launches it.
     */
    val loginActivityRegist =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                //登录成功
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)

                // Rebuilds the same pageUrl as onCreate from this activity's intent; the non-null
                // assertion holds because onCreate finishes when the extra is missing.
                val url = intent.getStringExtra("url")
                val pageUrl = "$url${if((url?.indexOf("?"))!! > -1) "&envType=app&app=PT000001&channel=syandroid&from=syly" else "?envType=app&app=PT000001&channel=syandroid&from=syly"}"
                cookieManager.setCookie(pageUrl, "token=${DataStoreUtil.tokenBean.value?.token}")
                cookieManager.setCookie(pageUrl, "refreshToken=${DataStoreUtil.tokenBean.value?.refreshToken}")
                // After the fresh token cookies are written, reload makes the page request again
                // with the logged-in session.
                webView.reload()
            }
        }

    inner class JsInteration {
        private fun runOnUiThread(block: () -> Unit) {
            // launchWhenStarted suspends until the activity is at least STARTED, so a bridge call
            // made while it is in the background runs after it returns; webView.url is then read
            // on the main thread and only its authority (host and port) is compared with URL_H5's.
            lifecycleScope.launchWhenStarted {
                //在此，处于STARTED 状态，但可能尚未拥有输入焦点。
                // Only the app's own H5 pages may use the bridge, not a third-party page opened here.
                withContext(Dispatchers.Main) { if (Uri.parse(webView.url ?: "").authority == Uri.parse(URL_H5).authority) block() }
            }
        }

        /**
         * The data argument is not used; the scan result comes back through onActivityResult.
         */
        @JavascriptInterface
        fun openScan(data: String) {
            runOnUiThread {
                realScan(this@BrowserActivity)
                //开启扫描界面
            }
        }

        @JavascriptInterface
        fun sylyH5Action(data: String) {
            runOnUiThread {
                jumpAPPActivity(data)
            }
        }
    }

    //定义获取二维码的请求code
    private val REQUEST_CODE_SCAN = 10086

    /**
     * Handles results whose request code is REQUEST_CODE_SCAN: with no data intent nothing
     * happens, without an HMS scan result a toast is shown, and otherwise the trimmed text goes to
     * the page's global scanResult function.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCAN) {
            //获取扫描结果
            data?.let {
                val scan: HmsScan? = it.getParcelableExtra(ScanUtil.RESULT)
                if (scan != null) {
                    Log.e("v", scan.originalValue)
                    val orgCode = scan.originalValue
                    // JSONObject.quote turns the text into a safe JavaScript string literal, e.g.
                    // ab"c becomes "ab\"c", so quotes in a scanned code cannot break the script.
                    webView.evaluateJavascript("javascript:scanResult(${JSONObject.quote(orgCode.trim())})") {}
                } else {
                    showToast("无法识别二维码")
                }
            }
        }
    }

    protected fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 设置定位和选择图片功能
     */
    private fun initWebViewChromeClient() {

        webView.webViewClient = webViewClient
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar hides; any lower value shows it and sets its progress.
                if (newProgress == 100) {
                    mViewBinding.pbProgressBar.visibility = View.GONE
                } else {
                    mViewBinding.pbProgressBar.visibility = View.VISIBLE
                    mViewBinding.pbProgressBar.progress = newProgress
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // 允许定位，但不记住授权
                callback(origin, true, false)
            }

            // Returning true tells the WebView this activity will answer filePathCallback itself;
            // the chooser params are ignored and only the camera is offered.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri?>?>,
                fileChooserParams: FileChooserParams
            ): Boolean {

                TipDialogFragment.newInstance(
                    "提示",
                    "水韵旅游需要您的同意使用相机，用于上传图片",
                    {
                        // The callback is kept before the permission flow starts, because
                        // openFileChooseProcess and the camera and compression callbacks answer it
                        // later through uploadFiles.
                        uploadFiles=filePathCallback as ValueCallback<Array<Uri>>?
                        openFileChooseProcess()
                    },
                    {
                        // Declining still answers the WebView with null, which ends the page's
                        // pending file request.
                        filePathCallback.onReceiveValue(null)
                        uploadFiles = null
                    }
                ).show(supportFragmentManager, "tip")

                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The page title is mirrored into the toolbar title view.
                mViewBinding.tvTitle.text = title
            }

            override fun onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt()

            }
        }
    }

    /**
     * Requests the camera permission; any denial answers the pending chooser with null and clears
     * it, otherwise the camera opens.
     */
    internal fun openFileChooseProcess() {
        XXPermissions.with(this@BrowserActivity)
            // 申请单个权限
            .permission(PermissionLists.getCameraPermission())
            .request(object : OnPermissionCallback {

                override fun onResult(
                    grantedList: List<IPermission?>,
                    deniedList: List<IPermission?>
                ) {
                    if (deniedList.isNotEmpty()) {
                        showToast("获取权限失败，请前往设置处理")
                        uploadFiles?.onReceiveValue(null)
                        uploadFiles = null
                        return
                    }
                    openCamera()
                }
            })
    }

    private fun openCamera() {
        PictureSelector.create(this@BrowserActivity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Uses the first captured item only; its file goes to imageCompress, and the
                // chooser is answered later from the compression callbacks.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let {
                        it[0]?.let {
                            Log.e("path", it.realPath)
                            imageCompress(it.realPath)
                        }
                    }
                }

                // Cancelling the camera answers any pending callback with null, so the page is not
                // left waiting.
                override fun onCancel() {
                    if (uploadFile != null) {
                        uploadFile?.onReceiveValue(null)
                        uploadFile = null
                    }
                    if (uploadFiles != null) {
                        uploadFiles?.onReceiveValue(null)
                        uploadFiles = null
                    }
                }
            })
    }

    /**
     * Parses the bridge JSON into H5JumpAppBean and dispatches on its name; unknown names do
     * nothing, and any exception, including malformed JSON, is printed and swallowed so the call
     * has no effect.
     */
    private fun jumpAPPActivity(data: String) {
        try {
            //解析字符串，然后跳转相关页面
            val bean = Gson().fromJson(data, H5JumpAppBean::class.java)
            when(bean.name) {
                "KQ_SZLYK" -> {
                    // The card list screen is shared by three actions: KQ_SZLYK passes type "1",
                    // KQ_HXM "2" and KQ_YHQ "3".
                    val intent = Intent(this, CardListActivity::class.java)
                    intent.putExtra("type", "1")
                    startActivity(intent)
                }

                "NKGM" -> {
                    startActivity(Intent(this, YearCardActivity::class.java))
                }

                "KQ_HXM" -> {
                    val intent = Intent(this, CardListActivity::class.java)
                    intent.putExtra("type", "2")
                    startActivity(intent)
                }

                "KQ_YHQ" -> {
                    val intent = Intent(this, CardListActivity::class.java)
                    intent.putExtra("type", "3")
                    startActivity(intent)
                }

                "NKJH" -> {
                    startActivity(Intent(this, CardForActivationActivity::class.java))
                }

                "NKDH" -> {
                    startActivity(Intent(this, YearCardFCodeActivity::class.java))
                }

                "LXKF" -> {
                    val contactFragment = ContactServiceFragment()
                    contactFragment.show(supportFragmentManager, "")
                }

                "SMRY" -> {
                    // MainActivity receives jumpMainCurrent 2 here and 0 for LOGOFF below.
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("jumpMainCurrent", 2)
                    startActivity(intent)
                }

                "FXHY" -> {
                    // Sharing waits for the user to confirm the dialog; shareWX is called only
                    // from its confirm action.
                    TipDialogFragment.newInstance(
                        "提示",
                        "即将前往微信打开此商品信息，使用完整服务。",
                        {
                            shareWX(bean)
                        }
                    ).show(supportFragmentManager, "tip")
                }

                "appLoginAction" -> {
                    val intent = Intent(this, LoginWeixinActivity::class.java)
                    // Launched through loginActivityRegist, so a successful login returns to the
                    // cookie refresh and reload registered above.
                    loginActivityRegist.launch(intent)
                }

                "LOGOFF" -> {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("jumpMainCurrent", 0)
                    startActivity(intent)
                }

                "pfBankPay" -> {
                    // The return URLs are stored before payment starts; if payData is absent they
                    // are still kept but no payment is sent.
                    successUrl = bean.successUrl
                    faildUrl = bean.faildUrl
                    bean.payData?.let {
                        openWXPay(it)
                    }
                }

                "SZLYK" -> {
                    startActivity(Intent(this, YearCardActivity::class.java))
                }

                else -> {}
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Copies the server-signed fields into PayReq one to one, with backage feeding packageValue,
     * and registers the app id from payData rather than WX_APPID; the outcome is handled by the
     * weChatCode observer in initWebView.
     */
    private fun openWXPay(payData: PayDataBean) {
        //调微信支付
        val request = PayReq()
        request.appId = payData.wxAppId
        request.partnerId = payData.wxPartnerId
        request.prepayId = payData.prepayId
        request.nonceStr = payData.nonceStr
        request.timeStamp = payData.timeStamp
        request.packageValue = payData.backage
        request.sign = payData.sign
        val api = WXAPIFactory.createWXAPI(this, payData.wxAppId)
        api.registerApp(payData.wxAppId)
        api.sendReq(request)
    }

    /**
     * Returns silently when WeChat is not installed; both branches send to the chat scene with a
     * transaction tag made unique by the current time in milliseconds.
     */
    private fun shareWX(bean: H5JumpAppBean?) {
        val wxApi = WXAPIFactory.createWXAPI(
            this,
            WX_APPID,
            true
        )
        //判断是否安装微信
        if (!wxApi.isWXAppInstalled) {
            return
        }
        // No userName means a plain web page share of bean.link; a userName selects the
        // mini-program share with its path.
        if(bean?.userName.isNullOrEmpty() || bean?.userName!!.isEmpty()) {
            val webPage = WXWebpageObject()
            webPage.webpageUrl = bean?.link
            val msg = WXMediaMessage(webPage)
            msg.title = bean?.title
            msg.description = bean?.des ?: ""
            // The logo bitmap is decoded per share and recycled inside bmpToByteArray after
            // encoding.
            val thumb = BitmapFactory.decodeResource(resources, com.ralsarex.syjs.client.R.mipmap.pic_wx_share_logo)

            msg.thumbData = bmpToByteArray(thumb, true)

            val req = SendMessageToWX.Req()
            req.transaction = "webpage" + System.currentTimeMillis()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            //调用api接口，发送数据到微信
            wxApi.sendReq(req)
        }else {
            val webPage = WXMiniProgramObject()
            webPage.webpageUrl = bean?.webpageUrl //兼容低版本的网页链接
            webPage.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2
            webPage.userName = bean?.userName  // 小程序原始id
            webPage.path = bean?.path   //小程序页面路径
            val msg = WXMediaMessage(webPage)
            msg.title = bean?.title
            msg.description = bean?.des
            //小程序消息封面的图片
            val bmp = BitmapFactory.decodeResource(resources, com.ralsarex.syjs.client.R.mipmap.pic_wx_share_logo)
            msg.thumbData = bmpToByteArray(bmp, true)  // 设置缩略图

            val req = SendMessageToWX.Req()
            req.transaction = "webpage" + System.currentTimeMillis()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            wxApi.sendReq(req)
        }
    }

    /**
     * Encodes the bitmap as PNG, where the quality value is ignored because PNG is lossless; the
     * bytes are copied out before close, and recycling first is fine because encoding has already
     * finished.
     */
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Compressed files are written to cacheDir; ignoreBy(100) leaves files under about 100 KB as
     * they are.
     */
    private fun imageCompress(path: String) {
        Luban.with(this@BrowserActivity)
            .load(path)
            .ignoreBy(100)
            .setTargetDir(cacheDir.toString())
            .filter(CompressionPredicate { path: String? ->
                !(TextUtils.isEmpty(
                    path
                ) || path?.lowercase(Locale.getDefault())?.endsWith(".gif")!!)
            })
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                // The result file becomes a file Uri for the WebView; a null file yields a null
                // Uri, which upLoadImage ignores.
                override fun onSuccess(index: Int, file: File?) {
                    Log.e("压缩后大小:", " ${file?.length()}")
                    upLoadImage(file?.let { Uri.fromFile(it) })
                }

                // A compression failure answers the chooser with null so the page stops waiting.
                override fun onError(index: Int, e: Throwable?) {
                    Log.e("onError:", e?.message.toString())
                    uploadFiles?.onReceiveValue(null)
                    uploadFiles = null
                }
            }).launch()
    }

    /**
     * Wraps the Uri in a one-element array, the form the multi-file callback expects, then clears
     * it so it is answered once.
     */
    private fun upLoadImage(imageUri: Uri?) {
        imageUri?.let {
            uploadFiles?.onReceiveValue(arrayOf(it))
            uploadFiles = null
        }
    }
}
