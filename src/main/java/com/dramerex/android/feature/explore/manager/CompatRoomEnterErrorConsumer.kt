/*
 * Error handler for the room detail request on AbsCompatActivity screens: logs the Throwable
 * through logError, shows the returned value as a toast unless the activity is destroyed, then
 * runs onFinish.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import app.util.CommonUtils as Outlines
import com.dramerex.android.app.AbsCompatActivity
import io.reactivex.functions.Consumer

class CompatRoomEnterErrorConsumer<T>(private val onFinish: (() -> Unit)? = null, private val activity: Activity): Consumer<Any> {

    override fun accept(it: Any) {
        val t = it as Throwable
        val msg = Outlines.logError("responseAsync error -> ${t.localizedMessage}", arrayOf<Any>(), t, "it", t)
        if (!(activity as AbsCompatActivity).isDestroyed) activity.showToastOnUi(msg)
        onFinish?.invoke()
    }

}
