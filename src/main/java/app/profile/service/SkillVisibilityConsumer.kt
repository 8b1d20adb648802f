package app.profile.service

import android.view.View
import com.dramerex.android.databinding.FragmentSkillProfileBinding
import com.dramerex.android.feature.profile.service.SkillProfileFragment
import io.reactivex.functions.Consumer

/**
 * A tap on the game details' "more" toggle shows every label; renderLabels then hides the toggle.
 */
class SkillVisibilityConsumer(
    private val view: View,
    private val binding: FragmentSkillProfileBinding,
    private val fragment: SkillProfileFragment
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        if (view == binding.tvDetailMore) {
            fragment.renderLabels(true)
        }
    }
}
