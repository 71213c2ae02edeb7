// The start command's host: boots Robolectric (the app's Android host) with the real
// SYJSApplication, starts the server stand-in, launches LoadingActivity from the launcher intent
// and lets the splash run its course (agreeing to the privacy sheet on a first run), then prints
// the visible screen's texts and writes its screenshot to target/start.png. The app's stored
// preferences are kept in target/start-state between runs, as a phone keeps them.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ralsarex.syjs.client.ui.page.guide.LoadingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.util.Properties

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val state = File("target/start-state")

    @Test
    fun start() {
        AppHost.server
        restorePreferences()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoadingActivity::class.java)
        AppHost.launch(LoadingActivity::class.java, launcher)
        AppHost.idle(2.0)
        if (AppHost.top is LoadingActivity) {
            println("== " + AppHost.top.javaClass.simpleName + ": " + AppHost.texts().joinToString(" | "))
            // First run: the privacy sheet; the user ticks its box and taps agree.
            clickText("")
            clickText("同意")
        }
        AppHost.idle(8.0)
        val top = AppHost.top
        println("\n== " + top.javaClass.simpleName + ": " + AppHost.texts().joinToString(" | "))
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
        savePreferences()
    }

    private fun clickText(text: String) {
        val dialogs = (AppHost.top as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        for (root in dialogs + AppHost.top.window.decorView) {
            val found = ArrayList<android.view.View>()
            root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
            if (text.isEmpty()) found.addAll(AppHost.views(root).filterIsInstance<android.widget.CheckBox>())
            found.firstOrNull { it.isShown && (it as? android.widget.TextView)?.text?.toString() == text }
                ?.let { it.performClick(); return }
        }
    }

    private fun prefsDir() = File(RuntimeEnvironment.getApplication().dataDir, "shared_prefs")

    /** Writes the stored values into the app's own preferences objects, so the app sees them. */
    private fun restorePreferences() {
        val app = RuntimeEnvironment.getApplication()
        state.listFiles()?.forEach { f ->
            val props = Properties().apply { f.inputStream().use { load(it) } }
            val edit = app.getSharedPreferences(f.name, Context.MODE_PRIVATE).edit()
            props.stringPropertyNames().forEach { key ->
                val (type, value) = props.getProperty(key).split(":", limit = 2)
                when (type) {
                    "Boolean" -> edit.putBoolean(key, value.toBoolean())
                    "Long" -> edit.putLong(key, value.toLong())
                    "Integer" -> edit.putInt(key, value.toInt())
                    "Float" -> edit.putFloat(key, value.toFloat())
                    else -> edit.putString(key, value)
                }
            }
            edit.commit()
        }
    }

    private fun savePreferences() {
        val app = RuntimeEnvironment.getApplication()
        state.mkdirs()
        prefsDir().listFiles()?.forEach { f ->
            val name = f.name.removeSuffix(".xml")
            val props = Properties()
            app.getSharedPreferences(name, Context.MODE_PRIVATE).all.forEach { (k, v) ->
                if (v != null) props.setProperty(k, v.javaClass.simpleName + ":" + v)
            }
            File(state, name).outputStream().use { props.store(it, null) }
        }
    }
}
