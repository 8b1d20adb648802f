/*
 * Hides the loading indicator with dismiss2, unless the activity, cast to AbsCompatActivity, is
 * destroyed.
 */
package com.dramerex.android.feature.explore.manager

import android.app.Activity
import com.dramerex.android.app.AbsCompatActivity

class CompatCloseLoadingAction(private val activity: Activity): Function0<Unit> {
    override fun invoke() {
        if (!(activity as AbsCompatActivity).isDestroyed) activity.dismiss2()
    }

}
