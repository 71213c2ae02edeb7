/*
 * Runs the app's main screen: a bottom navigation bar drives a four-page pager, and startup work
 * covers push notifications, version checks and account prompts. onCreate builds the views and
 * subscribes to LiveData in the view model and in DataStoreUtil. Then, based on privacy consent
 * and a stored token, it sets up push channels, queries login and face-modification status, and
 * requests the notification permission. A granted permission leads to push registration and device
 * binding. onNewIntent reuses the running activity to switch tabs, force a re-login or open a
 * notification target. A quick second back press ends the process.
 */
package com.ralsarex.syjs.client.ui.page.main

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.AliHaConfig
import com.alibaba.ha.adapter.Plugin
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.PushControlService
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.bean.PushBeanReq
import com.ralsarex.syjs.client.bean.VersionResBean
import com.ralsarex.syjs.client.databinding.ActivityMainBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.push.AliyunPushIntentService
import com.ralsarex.syjs.client.ui.noticeJump
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.main.adapter.MainPagerAdaper
import com.ralsarex.syjs.client.ui.page.main.dialog.FacePendingModifyDialog
import com.ralsarex.syjs.client.ui.page.main.dialog.NewVersionDialog
import com.ralsarex.syjs.client.ui.page.main.dialog.ToVipDialog
import com.ralsarex.syjs.client.ui.page.main.viewmodel.MainViewModel
import com.ralsarex.syjs.client.ui.page.me.fragment.TipDialogFragment
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.FileUtils
import com.umeng.analytics.MobclickAgent
import java.io.File
import kotlin.properties.Delegates
import kotlin.system.exitProcess

class MainActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView and initSub run; because it is lateinit, any read
     * before that throws.
     */
    lateinit var mViewBinding: ActivityMainBinding

    /**
     * Constructed directly with the activity, so each new activity instance gets a fresh view
     * model whose LiveData values do not carry over.
     */
    val viewModel = MainViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            this@MainActivity.showStatusBar()
        }.init()
        mViewBinding.bottomAppBar.setBackgroundColor(Color.TRANSPARENT)
        initView()
        initSub()
        // Push SDK setup, including the notification channels used by incoming pushes, runs only
        // after privacy consent.
        if (DataStoreUtil.privacyAgreed) {
            initPush()
        }
        // Login and face-modification status are queried only when a token is stored; the version
        // check on the next step runs for every user.
        if(DataStoreUtil.tokenBean.value!=null){
            viewModel.getUserLoginStatus()
            viewModel.getFacePendingModifyStatus()
        }
        viewModel.getVersion()
        // Same consent condition as initPush above, so the SDK initialised there is ready whenever
        // the permission flow reaches registerPush.
        if (DataStoreUtil.privacyAgreed && DataStoreUtil.tokenBean.value != null) {
            initPermissions()
        }

    }

    private fun initPermissions() {
        // Guards the request on its own, independent of the caller's check.
        if (!DataStoreUtil.privacyAgreed) {
            return
        }
        XXPermissions.with(this)
            .permission(PermissionLists.getNotificationServicePermission())
            .request(object : OnPermissionCallback {
                override fun onResult(granted: MutableList<IPermission>, deniedList: MutableList<IPermission>) {
                    // Any denied entry shows a toast and stops, so push registration happens only
                    // when every requested permission is granted.
                    if (deniedList.isNotEmpty()) {
                        showToast(this@MainActivity, "获取权限失败")
                        return
                    }
                    registerPush()
                }
            })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A "jump" extra takes precedence; tab switching and notification routing below run only
        // when it is absent.
        val jump = intent?.getStringExtra("jump")
        if (jump != null) {
            // Other jump values are ignored. For this one the stored session is cleared and the
            // home tab restored before the dialog offers the login screen.
            if (jump == "LoginWeixinActivity") {
                DataStoreUtil.logOut()
                mViewBinding.bottomNavigation.selectedItemId = R.id.item1
                mViewBinding.flBody.setCurrentItem(0, false)
                TipDialogFragment.newInstance(title = "提示", content = "用户信息已过期，请重新登录") {
                    val intent = Intent(this@MainActivity, LoginWeixinActivity::class.java)
                    startActivity(intent)
                }.show(supportFragmentManager, "tip")
            }
        } else {
            // A missing extra yields -1 and a null intent yields null, so both fall through to the
            // home tab; only 2 selects the third tab.
            when (intent?.getIntExtra("jumpMainCurrent", -1)) {
                2 -> {
                    mViewBinding.bottomNavigation.selectedItemId = R.id.item3
                    mViewBinding.flBody.setCurrentItem(2, false)
                }

                else -> {
                    mViewBinding.bottomNavigation.selectedItemId = R.id.item1
                    mViewBinding.flBody.setCurrentItem(0, false)
                }
            }
            // The cast assumes whatever is stored under this key is a NoticeResultBean; a value of
            // another type would throw ClassCastException.
            intent?.extras?.let {
                if (it.getSerializable("notificationData") != null) {
                    val notificationData = it.getSerializable("notificationData") as NoticeResultBean
                    noticeJump(this@MainActivity, notificationData)
                }
            }

        }


    }

    private fun initSub() {
        // Only status "1" or "2" opens the update dialog; null results and other statuses are
        // ignored.
        viewModel.newVersionLiveData.observe(this) {
            it?.let {
                if (it.status == "1" || it.status == "2") {
                    newVersion(it)
                }
            }
        }
        // The flag lives in DataStoreUtil, so whichever code sets it to true makes this activity
        // show ToVipDialog while it is observing.
        DataStoreUtil.showVipDialogStatus.observe(this) {
            if (it == true) {
                ToVipDialog.newInstance().show(supportFragmentManager, "vip")
            }
        }
        viewModel.facePendingModifyLiveData.observe(this) {
            if (it == true) {
                showFacePendingModifyDialog()
            }
        }
    }

    private fun showFacePendingModifyDialog() {
        // Showing a dialog after the state is saved would throw, so the request is dropped rather
        // than deferred.
        if (supportFragmentManager.isStateSaved) {
            return
        }
        // The shared tag prevents a second copy when the LiveData emits true again while the
        // dialog is still open.
        if (supportFragmentManager.findFragmentByTag(FACE_PENDING_MODIFY_DIALOG_TAG) != null) {
            return
        }

        // Confirming opens BrowserActivity at URL_H5 followed by the faceManage path.
        FacePendingModifyDialog.newInstance(confirm = {
            Intent(this@MainActivity, BrowserActivity::class.java).apply {
                putExtra("url", URL_H5 + "/faceManage")
            }.let(::startActivity)
        }).show(supportFragmentManager, FACE_PENDING_MODIFY_DIALOG_TAG)
    }

    private fun newVersion(it: VersionResBean) {
        // Anything left in the cache's newVersion directory is deleted before the dialog opens.
        val dir = File(cacheDir.toString() + "/newVersion/")
        if (dir.exists()) {
            FileUtils.delete(dir)
        }
        // The version bean is passed through fragment arguments, so it survives re-creation of the
        // dialog fragment.
        NewVersionDialog.newInstance().apply {
            arguments = Bundle().apply {
                putSerializable("versionResBean", it)
            }
        }.show(supportFragmentManager, "show")
    }


    fun initView() {
        // Clearing the tint list lets the menu icons keep their own colours.
        mViewBinding.bottomNavigation.itemIconTintList = null
        // Menu items map to pager pages 0 to 3. Returning true marks the item selected; returning
        // false keeps the previous selection.
        mViewBinding.bottomNavigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.item1 -> {
                    mViewBinding.flBody.setCurrentItem(0, false)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.item2 -> {
                    mViewBinding.flBody.setCurrentItem(1, false)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.item3 -> {

                    // Without a stored token the third tab is refused and the login screen opens
                    // instead, so the bar stays on its current item.
                    if (DataStoreUtil.tokenBean.value != null) {
                        mViewBinding.flBody.setCurrentItem(2, false)
                        return@setOnNavigationItemSelectedListener true
                    }else{
                        val intent = Intent(this@MainActivity, LoginWeixinActivity::class.java)
                        startActivity(intent)
                        return@setOnNavigationItemSelectedListener false
                    }

                }

                R.id.item4 -> {
                    mViewBinding.flBody.setCurrentItem(3, false)
                    return@setOnNavigationItemSelectedListener true
                }

                else -> {
                    return@setOnNavigationItemSelectedListener false
                }
            }
        }
        val adapter = MainPagerAdaper(this)
        mViewBinding.flBody.adapter = adapter
        // Swiping is off, so pages change only through the navigation bar or onNewIntent.
        mViewBinding.flBody.isUserInputEnabled = false
    }


    // A second back press within two seconds exits the app
    private var miExitTime: Long by Delegates.observable(0L) { _, oldValue, newValue ->
        if (newValue - oldValue <= 2 * 1000) {
            // Analytics is told about the kill before finish() and exitProcess end the process.
            MobclickAgent.onKillProcess(this)
            finish()
            exitProcess(0)
        } else {
            showToast(this, "再按一次退出程序")
        }
    }


    /**
     * Example: the first press at 10 000 ms is compared with the initial 0 and shows the toast. A
     * press at 11 500 ms differs by 1 500 ms, which is at most 2 000, so the process exits. super
     * is not called, so the activity is never simply popped.
     */
    override fun onBackPressed() {
        miExitTime = System.currentTimeMillis()
    }


    private fun initPush() {
        initNotificationChannel()
        // Two channels result: "1" from initNotificationChannel and the grouped one below.
        // Creating a channel whose id already exists only updates it, so repeated launches do not
        // duplicate them.
        PushServiceFactory.init(this)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "aliyunGroup",
                "aliyunChannelGroup"
            )
        )
        val channel = NotificationChannel(
            "aliyun_push_demo",
            "旅游卡",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "Aliyun Notification Description"
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        channel.vibrationPattern =
            longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        channel.group = "aliyunGroup"
        manager.createNotificationChannel(channel)
        val pushControlService = PushServiceFactory.getPushControlService()
        // The listener only logs connection changes; it neither retries nor updates the UI.
        pushControlService.setConnectionChangeListener(object :
            PushControlService.ConnectionChangeListener {
            override fun onConnect() {
                Log.d("AliyunPush", "Aliyun Push connected")
            }

            override fun onDisconnect(errorCode: String?, msg: String?) {
                Log.d(
                    "AliyunPush",
                    "Aliyun Push disconnect, errorCode: $errorCode, msg: $msg"
                )
            }
        })
    }


    private fun registerPush() {
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.setLogLevel(2)
        // Incoming pushes are routed to AliyunPushIntentService.
        pushService.setPushIntentService(AliyunPushIntentService::class.java)

        val drawable = this.applicationContext.resources.getDrawable(R.mipmap.ic_login_logo)
        var bitmapLogo: Bitmap? = null
        drawable?.let {
            // The cast requires the mipmap to load as a BitmapDrawable; any other drawable type
            // throws.
            bitmapLogo = (it as BitmapDrawable).bitmap
            pushService.setNotificationLargeIcon(bitmapLogo)
            pushService.setNotificationSmallIcon(R.mipmap.ic_launcher)
        }

        val basicCustomPushNotification = BasicCustomPushNotification()
        basicCustomPushNotification.remindType = 2
        basicCustomPushNotification.statusBarDrawable = R.mipmap.ic_launcher

        // The custom notification style is registered under id 1 before register() is called.
        CustomNotificationBuilder.getInstance()
            .setCustomNotification(1, basicCustomPushNotification)

        pushService.register(this.applicationContext, object : CommonCallback {
            override fun onSuccess(response: String?) {
                Log.e("aliyunPush", "init cloudchannel success  " + pushService.deviceId)
                // Each of the three passes re-reads the device id and sends bindPush only when the
                // id is non-null and non-empty, so the request can go out up to three times.
                for (index in 0 until 3) {
                    val deviceId = PushServiceFactory.getCloudPushService().deviceId
                    if (deviceId == null || deviceId.isEmpty()) {
                        continue
                    }
                    val pushBeanReq = PushBeanReq(
                        deviceId = PushServiceFactory.getCloudPushService().deviceId
                    )
                    viewModel.bindPush(pushBeanReq)

                }

                // The account id from DataStoreUtil is bound only after channel registration
                // succeeds; both outcomes of this call are only logged.
                pushService.bindAccount(DataStoreUtil.accountInfoBean.value?.id, object : CommonCallback {

                    override fun onSuccess(p0: String?) {
                        Log.e("aliyunPush", "init bindAccount success $p0 ")
                    }

                    override fun onFailed(p0: String?, p1: String?) {
                        Log.e("aliyunPush", "init onFailed success  ")
                    }
                })
            }

            // On registration failure neither the device nor the account is bound, and nothing is
            // logged.
            override fun onFailed(errorCode: String?, errorMsg: String?) {
            }
        })

    }


    private fun initNotificationChannel() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // This id differs from that of the grouped channel created in initPush.
        val id = "1"
        val name = "水韵旅游"
        val channel = NotificationChannel(
            id,
            name,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "notification description"
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationManager.createNotificationChannel(channel)
    }

    private fun initHa() {
        val haConfig = AliHaConfig()
        haConfig.appKey = "YOUR_APP_KEY"
        haConfig.appVersion = "1.6.7"
        haConfig.appSecret = "YOUR_APP_SECRET"
        haConfig.channel = "mqc_test"
        haConfig.userNick = null
        haConfig.application = application
        haConfig.context = applicationContext
        haConfig.isAliyunos = false
        AliHaAdapter.getInstance().addPlugin(Plugin.crashreporter)//添加功能插件
        AliHaAdapter.getInstance().start(haConfig)
    }

    companion object {
        /**
         * Used by both the lookup and the show call in showFacePendingModifyDialog, which is how a
         * duplicate dialog is detected.
         */
        private const val FACE_PENDING_MODIFY_DIALOG_TAG = "face_pending_modify"
    }

}
