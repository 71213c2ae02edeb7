package com.ralsarex.syjs.client.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.drake.serialize.serialize.deserialize
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralsarex.syjs.client.SYJSApplication
import com.ralsarex.syjs.client.bean.AccountInfoBean
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.bean.RserRightDetailBean
import com.ralsarex.syjs.client.bean.TokenBean
import java.lang.reflect.Type

/**
 * The session and app state kept across launches, in SharedPreferences (beans as Gson JSON).
 * The LiveData holders start with the stored value and store every value set or posted to them.
 */
object DataStoreUtil {
    private const val TAG = "DataStoreUtil"
    /**
     * Renaming the file or any key below makes existing installs lose their stored values.
     */
    private const val PREFS_NAME = "syjs_data_store"
    private const val KEY_TOKEN = "tokenBean"
    private const val KEY_ACCOUNT = "accountInfoBean"
    private const val KEY_RIGHT = "rserRightDetailBean"
    private const val KEY_LOGIN_TIME = "loginTime"
    private const val KEY_PRIVACY = "privacyAgreed"
    private const val KEY_NOTICE_2 = "noticeCenterData2"
    private const val KEY_NOTICE_3 = "noticeCenterData3"

    // The key LoadingActivity writes through serialize when the policy dialog is accepted.
    private const val KEY_FIRST_INTO_APP = "FISTIINTO"

    private val gson = Gson()

    /**
     * The holders of one Application. A process has a single Application, so in the app they are
     * made once; a test run that starts a new Application per test gets fresh ones, read from
     * that Application's preferences.
     */
    private class Session(val app: Context) {
        val prefs: SharedPreferences = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val tokenBean = PersistedLiveData<TokenBean>(prefs, KEY_TOKEN, TokenBean::class.java)
        val accountInfoBean =
            PersistedLiveData<AccountInfoBean>(prefs, KEY_ACCOUNT, AccountInfoBean::class.java)
        val rserRightDetailBean =
            PersistedLiveData<RserRightDetailBean>(prefs, KEY_RIGHT, RserRightDetailBean::class.java)
        // These two are not stored, so they start empty on every launch.
        val showVipDialogStatus = MutableLiveData<Boolean?>()
        val weChatCode = MutableLiveData<Int>()
    }

    @Volatile
    private var current: Session? = null

    private fun session(): Session {
        val app = appContext()
        // This is the fast path: the same Application needs no lock.
        current?.let { if (it.app === app) return it }
        return synchronized(this) {
            // Checked again under the lock, so two threads never create two Sessions for one
            // Application.
            current?.takeIf { it.app === app } ?: Session(app).also { current = it }
        }
    }

    /**
     * Always goes through session(), so a new Application gets its own preferences.
     */
    private val prefs: SharedPreferences
        get() = session().prefs

    /** Login token; null means logged out. Read from OkHttp threads too. */
    val tokenBean: MutableLiveData<TokenBean?>
        get() = session().tokenBean

    /** The logged-in user; null means logged out. */
    val accountInfoBean: MutableLiveData<AccountInfoBean?>
        get() = session().accountInfoBean

    /** VIP / year-card state of the logged-in user. */
    val rserRightDetailBean: MutableLiveData<RserRightDetailBean?>
        get() = session().rserRightDetailBean

    /** true right after a first login, which shows the VIP dialog; not stored. */
    val showVipDialogStatus: MutableLiveData<Boolean?>
        get() = session().showVipDialogStatus

    /**
     * Result of a WeChat pay, posted by WXPayEntryActivity: 0 ok, -1 failed, -2 cancelled; pages
     * post -100 once they have acted on it. Not stored.
     */
    val weChatCode: MutableLiveData<Int>
        get() = session().weChatCode

    /** Time of the last SMS login or token refresh in millis; 0 when there is none. */
    var loginTime: Long
        get() = prefs.getLong(KEY_LOGIN_TIME, 0L)
        set(value) = prefs.edit().putLong(KEY_LOGIN_TIME, value).apply()

    /** true until the privacy policy is accepted on the first launch. */
    val isFirstIntoAPP: Boolean
        get() = try {
            // This reads the serialize store, not prefs; it is true when the key has never been
            // written.
            deserialize(KEY_FIRST_INTO_APP, true)
        } catch (e: Exception) {
            Log.e(TAG, "reading $KEY_FIRST_INTO_APP failed", e)
            // An unreadable value counts as a first launch, so the policy dialog shows again.
            true
        }

    /** Whether the user has agreed to the privacy policy; SDKs start only after that. */
    var privacyAgreed: Boolean
        get() = prefs.getBoolean(KEY_PRIVACY, false)
        set(value) = prefs.edit().putBoolean(KEY_PRIVACY, value).apply()

    /**
     * Local push notices of type "2". Each read returns a new mutable copy; assign the changed list
     * back to store it.
     */
    var noticeCenterData2: MutableList<NoticeResultBean>
        get() = readNotices(KEY_NOTICE_2)
        set(value) = writeJson(prefs, KEY_NOTICE_2, value)

    /** Local push notices of type "3", kept like [noticeCenterData2]. */
    var noticeCenterData3: MutableList<NoticeResultBean>
        get() = readNotices(KEY_NOTICE_3)
        set(value) = writeJson(prefs, KEY_NOTICE_3, value)

    /** Forgets the logged-in user: token, account, rights and login time. */
    fun logOut() {
        // setValue is allowed only on the main thread, so other threads post instead. Both ways
        // store at once, so the preferences are cleared before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tokenBean.value = null
            accountInfoBean.value = null
            rserRightDetailBean.value = null
        } else {
            tokenBean.postValue(null)
            accountInfoBean.postValue(null)
            rserRightDetailBean.postValue(null)
        }
        // 0 is the "no login" value that the getter also returns when the key is absent.
        loginTime = 0L
    }

    /**
     * The TypeToken keeps the element type that erasure would drop, so Gson builds
     * NoticeResultBean items rather than maps.
     */
    private val noticeListType: Type = object : TypeToken<List<NoticeResultBean>>() {}.type

    private fun readNotices(key: String): MutableList<NoticeResultBean> {
        val list: List<NoticeResultBean>? = readJson(prefs, key, noticeListType)
        // An absent or unreadable value reads as an empty list.
        return list?.toMutableList() ?: mutableListOf()
    }

    private fun <T> readJson(prefs: SharedPreferences, key: String, type: Type): T? {
        val json = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            // A value that no longer parses (e.g. after a bean change) counts as absent.
            Log.e(TAG, "stored $key is unreadable", e)
            null
        }
    }

    private fun writeJson(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        // Null removes the key, so a later read gets null without parsing anything.
        if (value == null) editor.remove(key) else editor.putString(key, gson.toJson(value))
        // apply updates the in-memory map at once and writes the disk later; readers in this
        // process see the value immediately.
        editor.apply()
    }

    @SuppressLint("PrivateApi")
    private fun appContext(): Context {
        // This is the usual case once SYJSApplication has started.
        SYJSApplication.appOrNull()?.let { return it }
        // Before SYJSApplication.onCreate, or when another Application class runs (tests), the
        // process's application is taken from ActivityThread.
        val app = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context?
        return app ?: throw IllegalStateException("no Application yet")
    }

    /** Starts with the stored value and stores every value set or posted. */
    private class PersistedLiveData<T>(
        private val prefs: SharedPreferences,
        private val key: String,
        type: Type
    ) : MutableLiveData<T?>(readJson<T>(prefs, key, type)) {

        /**
         * Stored before observers run, so an observer that reads the preferences sees the new
         * value.
         */
        override fun setValue(value: T?) {
            writeJson(prefs, key, value)
            super.setValue(value)
        }

        override fun postValue(value: T?) {
            // Stored at once, so a reader of the preferences does not wait for the main thread.
            writeJson(prefs, key, value)
            // Observers get the value later on the main thread, and of several posts before then
            // only the last one. The preferences also end with the last value.
            super.postValue(value)
        }
    }
}
