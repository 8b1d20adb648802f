/*
 * A click consumer that opens the matching screen for the activity's game when its bound view is
 * the match button.
 */
package app.skill

import android.view.View
import com.dramerex.android.databinding.ActivityEpalGameSkillBinding
import com.dramerex.android.feature.epal.match.MatchingActivity
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity
import io.reactivex.functions.Consumer

class SkillMatchClickConsumer<T>(
    private val view: View,
    private val binding: ActivityEpalGameSkillBinding,
    private val activity: EpalGameSkillActivity
) : Consumer<Any> {
    override fun accept(value: Any) {
        // A value other than Unit throws ClassCastException at this cast, before the view check.
        value as Unit
        if (view == binding.btnMatch) {
            MatchingActivity.Companion.start(activity.game)
        }
    }
}
