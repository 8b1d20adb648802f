/*
 * On a confirm click, posts the activity's current selectList in an OnTeamTopicSelectEvent on the
 * default EventBus, then finishes the activity.
 */
package com.dramerex.android.feature.explore.voice.team.lifestyle

import android.view.View
import com.dramerex.android.event.OnTeamTopicSelectEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class ConfirmClickConsumer(
    private val view: View, private val activity: EllaVioTopicSelectActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        EventBus.getDefault().post(OnTeamTopicSelectEvent(teamTopicData = activity.selectList))
        activity.finish()
    }

}
