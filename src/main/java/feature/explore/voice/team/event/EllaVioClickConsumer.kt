/*
 * Dispatches a click from one of the team-setup views to the matching fragment action: game
 * choice, random name, a selection screen, or submit. The emitted item is ignored, and only the
 * view given at construction picks the branch.
 */
package feature.explore.voice.team.event

import android.view.View
import com.dramerex.android.databinding.ActivityEllaVioBinding
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity
import io.reactivex.functions.Consumer

class EllaVioClickConsumer<T : Any>(private val v: View,
                                     private val binding: ActivityEllaVioBinding,
                                     private val fragment: EllaVioFragment): Consumer<T> {
    override fun accept(t: T) {
        // Views are matched by equals, which for View is identity; a view that is not listed does
        // nothing.
        when (v) {
            // A null productId is sent as 0, and both true flags are passed unchanged.
            binding.teamGameName -> MeetChooseGameActivity.navigate(true, fragment.roomDTO.productId
                    ?: 0, true)
            binding.ellaVioRoll -> EllaVioFragment.pickRandomNameFromFragment(fragment)
            // Server, position and the two levels map to indexes 1 to 4 in order.
            binding.teamServer1 -> EllaVioFragment.navigateToEllaVioSelect(fragment, 1)
            binding.teamRole1 -> EllaVioFragment.navigateToEllaVioSelect(fragment, 2)
            binding.teamFromLevel1 -> EllaVioFragment.navigateToEllaVioSelect(fragment, 3)
            binding.teamToLevel1 -> EllaVioFragment.navigateToEllaVioSelect(fragment, 4)
            binding.teamConfirm -> EllaVioFragment.submitRoom(fragment)
        }
    }
}
