/*
 * Counts seconds in the detail presenter's roomStatus with a suspending loop. When the count
 * reaches 900, it shows a one-page guide highlighting the end-game button, but only in the user's
 * own room. Because the counter lives in the presenter, its starting value decides when the guide
 * appears. The loop has no exit of its own; it stops when the coroutine is cancelled during delay.
 */
package app.ellavio.callbacks

import app.ext.isOwnRoom
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.dramerex.android.R
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import kotlinx.coroutines.delay

// Ticks once a second and shows the end-game guide when 15 minutes have passed
suspend fun EllaVioDetailPresenter.countGameTime() {
    for (i in 0L..Long.MAX_VALUE) {
        delay(1000)
        // Starting from 0, the 900th tick, about fifteen minutes in, makes roomStatus equal 15 *
        // 60. Later ticks go past that value, so the guide shows at most once per run.
        roomStatus++
        if (roomStatus == 15 * 60) {
            val view = view as EllaVioDetailActivity
            // Only when isOwnRoom accepts the presenter's room is the guide built; otherwise
            // counting just goes on.
            if (isOwnRoom(view.presenter.room)) {
                val cb = OnLayoutInflatedListener { inflated, controller ->
                    view.onEndGameGuideInflated(inflated, controller)
                }
                NewbieGuide.with(view)
                    .apply {
                        setLabel("team_end_game")
                        addGuidePage(GuidePage.newInstance().apply {
                            addHighLightWithOptions(view.binding.tvEndGame, view.options)
                            setLayoutRes(R.layout.layout_invite_mic_guide, R.id.tv_invite_mic_ok)
                            // Tapping outside the highlight does not dismiss the page.
                            setEverywhereCancelable(false)
                            setBackgroundColor(view.getColor(R.color.color_801e1433))
                            setOnLayoutInflatedListener(cb)
                        })
                    }
                    .show()
            }
        }
    }
}
