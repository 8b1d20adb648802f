/*
 * Shows a splash layout for 1.5 seconds, then routes to one screen and finishes. onCreate records
 * an Adjust event, styles the status bar, clears the external "temp" files directory and posts
 * navigateRunnable on handler. onDestroy removes that runnable. navigateOnStart reads
 * "key_firstEnter" from the "config" preferences store. A blank value sends the user to the guide
 * route and writes a marker. Otherwise isAppFlagSet chooses between the main route, which gets the
 * "param" and "type" extras, and the login route.
 */
package com.dramerex.android.feature.welcome

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.stringPreferencesKey
import app.helper.PutDataSyncCoroutine
import app.helper.ReadNonNullSyncCoroutine
import app.helper.setLightStatusBar
import app.helper.setTransparentStatusBar
import app.model.user.deleteDirectory
import app.util2.isAppFlagSet
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import kotlinx.coroutines.runBlocking
import app.log.AppLogger

class WelcomeActivity : AppCompatActivity() {

    private val handler = Handler()
    private val navigateRunnable = Runnable { navigateOnStart() }

    private fun navigateOnStart() {
        // runBlocking holds the main thread until the read finishes; the "" default makes a
        // missing key read as blank.
        val firstEnter: String = runBlocking {
            app.helper.ReadNonNullSyncCoroutine(
                this@WelcomeActivity,
                "config",
                stringPreferencesKey("key_firstEnter"),
                ""
            )
        }
        // A blank value means first launch; the marker is written before navigating, so later
        // launches skip the guide.
        if (firstEnter.isNullOrBlank()) {
            runBlocking {
                app.helper.PutDataSyncCoroutine(
                    this@WelcomeActivity,
                    "config",
                    "already_watched",
                    stringPreferencesKey("key_firstEnter")
                )
            }
            ARouter.getInstance().build("/router/guide").navigation()
        } else {
            if (isAppFlagSet(this)) {
                // Both extras stay "" when absent, so the main route always receives both keys.
                var param: String? = ""
                if (intent.hasExtra("param")) {
                    param = intent?.getExtras()?.getString("param", "")
                }
                var type: String? = ""
                if (intent.hasExtra("type")) {
                    type = intent?.getExtras()?.getString("type", "")
                }
                ARouter.getInstance().build("/router/main")
                    .withString("param", param)
                    .withString("type", type)
                    .navigation()
            } else {
                ARouter.getInstance().build("/router/login")
                    .withBoolean("isFromWelcome", true)
                    .navigation()
            }
        }
        // finish runs on every branch, so pressing back from the next screen does not return to
        // this splash.
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        AppLogger.log("Adjust埋点 激活人数")
        val event = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
        Adjust.trackEvent(event)

        setTransparentStatusBar(this)
        setLightStatusBar(this, false)

        deleteDirectory(getExternalFilesDir("temp"))

        handler.postDelayed(navigateRunnable, 1500)
    }

    override fun onDestroy() {
        // Removing the pending runnable keeps navigateOnStart, and its finish and navigation, from
        // running after a destroy during the 1500 ms delay.
        handler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }
}
