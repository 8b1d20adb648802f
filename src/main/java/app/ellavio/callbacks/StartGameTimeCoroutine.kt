package app.ellavio.callbacks

import app.ext.isOwnRoom
import b.e.a.a.a.GuideBuilder
import b.e.a.a.d.GuideConfig
import com.dramerex.android.R
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import kotlinx.coroutines.delay

// Ticks once a second and shows the end-game guide when 15 minutes have passed
private suspend fun EllaVioDetailPresenter.startGameTime() {
    // Runs until the coroutine is cancelled, which delay() reports by throwing; the range end is
    // never reached.
    for (i in 0L..Long.MAX_VALUE) {
        delay(1000)
        roomStatus++
        if (roomStatus == 15 * 60) {
            val view = view as EllaVioDetailActivity
            // The end-game guide is shown only to the room's owner.
            if (isOwnRoom(view.presenter.room)) {
                val cb: (Int, Int) -> Unit = { first, second ->
                    EllaVioDetailActivity.showEndGameGuide(view, first, second)
                }
                GuideBuilder(view)
                    .apply {
                        tag = "team_end_game"
                        guideConfigs.add(GuideConfig().apply {
                            attach(view.binding.tvEndGame, view.options)
                            layoutRes = R.layout.layout_invite_mic_guide
                            highlightIds = intArrayOf(R.id.tv_invite_mic_ok)
                            isCancelable = false
                            maskColor = view.getColor(R.color.color_801e1433)
                            onShowAction = cb
                        })
                    }
                    .show()
            }
        }
    }
}
