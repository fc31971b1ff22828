package com.opera.app.sports

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.internal.util.XmlUtils
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric as Android starts it: the Application from the manifest, then the launcher
 * activity. Prints what the window shows and saves a screenshot to target/start.png. Run by the README's start
 * command (`mvn -q test-compile exec:exec`); not a test of its own. The device is a returning user's (firstRunDone),
 * or a new one's with the system property start.first=true; start.shared_prefs names a folder of SharedPreferences
 * files (Android's XML form) that the device holds from an earlier run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        startAndroidStartup()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) {
            println("The manifest names no launcher activity yet.")
            return
        }
        val activityClass = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(intent.component!!.className) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            println("Launcher ${intent.component!!.className} is not compiled yet (see left-out.txt).")
            return
        }
        if (!java.lang.Boolean.getBoolean("start.first")) firstRunDone()
        System.getProperty("start.shared_prefs")?.let { dir ->
            File(dir).listFiles { f -> f.name.endsWith(".xml") }.orEmpty().forEach { file ->
                val prefs = app.getSharedPreferences(file.name.removeSuffix(".xml"), 0).edit()
                file.inputStream().use { XmlUtils.readMapXml(it) }.forEach { (key, value) ->
                    when (value) {
                        is Int -> prefs.putInt(key, value)
                        is Long -> prefs.putLong(key, value)
                        is Boolean -> prefs.putBoolean(key, value)
                        is Float -> prefs.putFloat(key, value)
                        else -> prefs.putString(key, value?.toString())
                    }
                }
                prefs.commit()
            }
        }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Five seconds of the app's clock, run as they pass, so that the network's answers (the feed, its images) come in.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        println("Activity: ${activity.javaClass.name}")
        val root = activity.window.decorView
        print(root, 0)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
