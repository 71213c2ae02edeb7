package com.ralsarex.syjs.client

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.hjq.toast.Toaster
import com.liulishuo.filedownloader.FileDownloader
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.umeng.commonsdk.UMConfigure

/**
 * Holds the process-wide instance and the top activity, and starts the consent-bound SDKs only
 * once the policy is agreed.
 */
class SYJSApplication : Application() {

    /**
     * The activity last created, started or resumed, and null once it is destroyed; used to start
     * screens from places that have no activity of their own (TokenInterceptor).
     */
    @Volatile
    var topActivity: Activity? = null
        private set

    private var sdkInitialized = false

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything the init steps below reach through instance or appOrNull finds
        // the application.
        instance = this
        // Registered before any activity is created, so the first screen is tracked as well.
        registerActivityLifecycleCallbacks(TopActivityTracker())
        // Toaster only shows text, so it is set up before consent as well.
        runInit("Toaster") { Toaster.init(this) }
        // LoadingActivity calls initSdks when the policy is first agreed; on later launches it
        // runs here.
        if (DataStoreUtil.privacyAgreed) {
            initSdks()
        }
    }

    /**
     * Initialises the SDKs that may only start once the privacy policy is agreed. Runs at most once
     * per process.
     */
    fun initSdks() {
        // The flag is plain and unsynchronized, so initSdks is meant for the main thread (here and
        // from LoadingActivity).
        if (sdkInitialized) return
        // The flag is set before the SDKs run, so an init that throws is not retried by a second
        // call.
        sdkInitialized = true
        runInit("Umeng") {
            UMConfigure.preInit(this, UMENG_APPKEY, UMENG_CHANNEL)
            // The grant can be reported straight away because initSdks only runs once the policy
            // is agreed.
            UMConfigure.submitPolicyGrantResult(this, true)
        }
        runInit("FileDownloader") { FileDownloader.setup(this) }
    }

    /** An SDK that fails to start must not take the app down with it. */
    private inline fun runInit(name: String, block: () -> Unit) {
        try {
            // Throwable, not Exception, so errors such as a missing class or native library are
            // caught too.
            block()
        } catch (e: Throwable) {
            Log.e(TAG, "$name init failed", e)
        }
    }

    /**
     * Started and resumed also set the field, so going back to an activity that already exists
     * makes it top again.
     */
    private inner class TopActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            topActivity = activity
        }

        override fun onActivityStarted(activity: Activity) {
            topActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {
            topActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // Only the tracked activity clears the field: if A is destroyed after B has become
            // top, B stays.
            if (topActivity === activity) {
                topActivity = null
            }
        }
    }

    companion object {
        private const val TAG = "SYJSApplication"

        // Same placeholder key that LoadingActivity passes to UMConfigure.init.
        private const val UMENG_APPKEY = "YOUR_UMENG_APPKEY"
        private const val UMENG_CHANNEL = "android"

        /**
         * Set in onCreate; reading it earlier throws, which is why appOrNull exists.
         */
        lateinit var instance: SYJSApplication
            private set

        /** The application once onCreate has run, else null (for code that may run earlier). */
        internal fun appOrNull(): SYJSApplication? =
            if (this::instance.isInitialized) instance else null
    }
}
