// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

/**
 * The system overlay permission. This stand-in's floats live in the activity's own window and do not
 * need it, but the app asks for it and is told the real state.
 */
object PermissionUtils {
    @JvmStatic
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the system setting and reports the state when the user comes back to the activity. With
     * no settings screen to open, the current state is reported at once.
     */
    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        if (checkPermission(activity)) {
            onPermissionResult.permissionResult(true)
            return
        }
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        if (intent.resolveActivity(activity.packageManager) == null) {
            onPermissionResult.permissionResult(false)
            return
        }
        val application = activity.application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var left = false

            private fun report() {
                application.unregisterActivityLifecycleCallbacks(this)
                onPermissionResult.permissionResult(checkPermission(activity))
            }

            override fun onActivityPaused(a: Activity) {
                if (a === activity) left = true
            }

            override fun onActivityResumed(a: Activity) {
                if (a === activity && left) report()
            }

            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) report()
            }

            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
        activity.startActivity(intent)
    }
}
