package app.ellavio.callbacks

import android.view.View
import android.view.animation.Animation
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import kotlinx.coroutines.launch

class RoomAnimationEndListener(
    private val activity: EllaVioDetailActivity
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // The overlay is hidden as soon as the animation ends.
        activity.binding.lJoinSpecial.setVisibility(View.GONE)
        val presenter = activity.presenter
        // After a member's join effect, the room info and its users are reloaded, in order, inside one
        // coroutine on the presenter's scope.
        presenter.launch {
            presenter.refreshRoomInfo(false)
            presenter.loadRoomUsers()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
