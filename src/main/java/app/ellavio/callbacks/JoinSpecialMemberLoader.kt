/*
 * Waits on the presenter's member queue on the IO dispatcher, then shows a join banner for the
 * dequeued member on the main thread, filling in its images and name before starting the enter
 * animation. Each call handles at most one member, so showing a stream of joins needs repeated
 * calls.
 */
package app.ellavio.callbacks

import android.view.View
import app.ext.loadImageAsBitmap
import app.ext.loadImageUrl
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class JoinSpecialMemberLoader (
    private val presenter: EllaVioDetailPresenter
) {
    suspend fun load() {
        withContext(Dispatchers.IO){
            // blocks until the next joining member is queued, or the screen's scope is cancelled
            val member = runInterruptible { presenter.memberQueue.take() }
            if (member != null) {
                // View updates must run on the main dispatcher, so the work switches back from IO
                // after the blocking take returns.
                withContext(Dispatchers.Main) {
                    // Assumes the presenter's view is a EllaVioDetailActivity; any other view
                    // type throws here.
                    val activity = presenter.view as EllaVioDetailActivity
                    activity.binding.run {
                        lJoinSpecial.visibility = View.VISIBLE
                        ivJoinSpecialBg.loadImageAsBitmap(member.joinRoomSpecialUrl)
                        ivJoinSpecialHead.loadImageUrl(member.headImg)
                        ivJoinSpecialSkin.loadImageUrl(member.catSkin)
                        tvJoinSpecialName.text = member.name
                        // The animation starts only after the banner is made visible and filled,
                        // so it never plays on stale or hidden content.
                        lJoinSpecial.startAnimation(activity.enterAnimationSet)
                    }
                }
            }
        }
    }
}
