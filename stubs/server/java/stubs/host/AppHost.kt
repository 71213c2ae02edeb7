// Stand-in for the phone around the app, under Robolectric: starts the server stand-in, launches
// activities from their intents, follows the activities they start (Robolectric only records them)
// and reads what the top screen shows. Used by the start command (StartApp) and the tests.
package stubs.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.StubServer
import java.time.Duration

object AppHost {
    /** The server stand-in; the app's URL_BASE points at it (set before the app first reads it). */
    val server: StubServer by lazy {
        StubServer().also { System.setProperty("syjs.server", "http://127.0.0.1:${it.start(0)}/") }
    }

    /** Activities launched so far, the newest last; finished ones are dropped on each [idle]. */
    val stack = ArrayList<Activity>()

    val top: Activity get() = stack.last()

    private val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    /** Forgets the activities of an earlier test (Robolectric keeps this object's state). */
    fun reset() {
        server
        stack.clear()
        controllers.clear()
    }

    /**
     * Logs [mobile] in as the SMS login does (code sent, read from the stand-in, login, account
     * detail), through the app's own Api, and stores the session where the app keeps it.
     */
    fun login(mobile: String) = kotlinx.coroutines.runBlocking {
        val api = com.ralsarex.syjs.client.net.RetrofitClient.retrofitDefault
        api.sendSmsCode(com.ralsarex.syjs.client.bean.SendSMSReq(mobile))
        val token = api.loginBySmsCode(com.ralsarex.syjs.client.bean.LoginBeanReq(server.lastSmsCode(mobile), mobile)).data
        com.ralsarex.syjs.client.utils.DataStoreUtil.tokenBean.value = token
        com.ralsarex.syjs.client.utils.DataStoreUtil.loginTime = System.currentTimeMillis()
        com.ralsarex.syjs.client.utils.DataStoreUtil.accountInfoBean.value = api.getLoginUserDetail().data
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val activity = controller.get()
        controllers[activity] = controller
        stack.add(activity)
        return activity
    }

    /** Recreates [activity] as a rotation does (saved state, fragments restored); the new one takes its place. */
    fun recreate(activity: Activity = top): Activity {
        val controller = controllers.remove(activity)!!.recreate()
        stack[stack.indexOf(activity)] = controller.get()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** Runs the main looper for [seconds] of clock time (network replies arrive on real threads). */
    fun idle(seconds: Double = 1.0) {
        val steps = (seconds * 20).toInt().coerceAtLeast(1)
        repeat(steps) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            follow()
        }
    }

    /** Starts every activity that the app asked for since the last call, in the order asked. */
    fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric hands back the newest request first.
        val started = ArrayList<Intent>()
        while (true) started.add(app.nextStartedActivity ?: break)
        started.asReversed().forEach { startIntent(it) }
        stack.removeAll { it.isFinishing || it.isDestroyed }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startIntent(intent: Intent) {
        val name = intent.component?.className ?: return
        val existing = stack.firstOrNull { it.javaClass.name == name }
        if (existing != null && name.endsWith("MainActivity")) {
            // singleTask: the activities above it close and it gets the intent again
            stack.drop(stack.indexOf(existing) + 1).forEach { it.finish() }
            // A phone pauses the activity before onNewIntent and resumes it afterwards. This calls
            // onNewIntent on its own, with no pause or resume around it.
            ReflectionHelpers.callInstanceMethod<Unit>(existing, "onNewIntent", ClassParameter.from(Intent::class.java, intent))
            return
        }
        launch(Class.forName(name) as Class<Activity>, intent)
    }

    /** [root] and every view below it, in view order. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts the top screen shows, dialogs of its fragments included, in view order. */
    fun texts(activity: Activity = top): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        if (activity is androidx.fragment.app.FragmentActivity) {
            activity.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
                .forEach { f -> f.dialog?.window?.decorView?.let { walk(it) } }
        }
        return out
    }
}
