/*
 * An edge listener for the sticky nav layout. Reaching the start does nothing. Reaching the end
 * opens the games screen, but only when likeGameAdapter holds ten or more items.
 */
package app.dramerex.ui

import com.dramerex.android.feature.epal.EpalFragment
import com.dramerex.android.feature.epal.games.EpalGamesActivity
import com.dramerex.android.widget.DZStickyNavLayouts

class EpalScrollListener constructor(private val fragment: EpalFragment) : DZStickyNavLayouts.EdgeListener{
    override fun onStartReached() {

    }

    override fun onEndReached() {
        fragment.likeGameAdapter.run {
            if (data.size > 9) EpalGamesActivity.navigator.openGames()
        }
    }
}
