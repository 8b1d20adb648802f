package com.dramerex.android

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start: the README's start command runs this (it is not one of the tests). Robolectric creates
 * the manifest's Application, then this opens the launcher activity, or the route (`-Dstart=/router/...`)
 * or activity class (`-Dstart=com.dramerex...Activity`) named (with `-Duser=EMAIL`, as a user registered
 * on the backend stand-in and signed in), lets the main looper and the clock run
 * for `-Drun=MILLIS` (3000 by default), follows the activities that the app starts, and writes a PNG
 * and the shown texts of each screen to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val out = File("target/start").apply { mkdirs() }
    private var shots = 0

    @Test
    fun start() {
        TestApp.start()
        System.getProperty("user")?.takeUnless { it.startsWith("\${") || it.isEmpty() }?.let { TestApp.signIn(it) }
        val start = System.getProperty("start").orEmpty().takeUnless { it.startsWith("\${") }.orEmpty()
        var current: ActivityController<out Activity>? = when {
            start.startsWith("/") -> {
                ARouter.getInstance().build(start).navigation(app)
                null
            }
            start.isNotEmpty() -> open(Intent(app, Class.forName(start)))
            else -> open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        }
        var left = System.getProperty("run", "3000").toLong()
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                current?.let { shoot(it.get()) }
                current = open(next)
                continue
            }
            if (left <= 0) break
            Thread.sleep(100) // real time too, as a user waits: the stand-in answers on other threads
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Robolectric.flushForegroundThreadScheduler()
            left -= 100
        }
        current?.let { shoot(it.get()) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): ActivityController<out Activity> {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        println("start: opening ${type.name}")
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun shoot(activity: Activity) {
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        val name = "%02d-%s".format(++shots, activity.javaClass.simpleName)
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val texts = ArrayList<String>()
        collect(root, texts)
        File(out, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("start: ${activity.javaClass.name} -> target/start/$name.png, texts: $texts")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    companion object {
        /**
         * Android creates the manifest's content providers as the process starts (the libraries'
         * init providers among them); Robolectric registers them only, so the host creates them.
         */
        @Suppress("UNCHECKED_CAST")
        fun installProviders(app: Application) {
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        }
    }
}
