/*
 * Loading-dismiss callback: calls dismiss2 only while the activity, cast to
 * AbsDaggerCompatActivity, is not destroyed.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import com.dramerex.android.app.AbsDaggerCompatActivity

class DaggerCloseLoadingCallback(private val activity: Activity): Function0<Unit> {
    override fun invoke() {
        if (!(activity as AbsDaggerCompatActivity).isDestroyed) activity.dismiss2()
    }

}
