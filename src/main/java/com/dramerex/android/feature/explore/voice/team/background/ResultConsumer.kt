/*
 * Handles a click on the set button: it takes the background at the preview pager's current page,
 * posts it on the default EventBus, shows a success toast and finishes the activity.
 */
package com.dramerex.android.feature.explore.voice.team.background

import android.view.View
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class ResultConsumer(
    private val view: View,
    private val activity: RoomBackgroundActivity
) : Consumer<Unit> {
    // Publishes the background shown in the preview and closes the screen
    override fun accept(t: Unit) {
        // The pager index lines up with adapter.data because a grid tap copies adapter.data into
        // the pager adapter before the preview opens.
        val background =
            activity.adapter.data[activity.binding.roomBackgroundViewPager.currentItem]
        EventBus.getDefault().post(background)
        activity.showToastIfNotEmpty(activity.getString(R.string.adjustment_successful))
        activity.finish()
    }
}
