package app.profile.service

import android.view.ViewTreeObserver
import com.dramerex.android.databinding.FragmentSkillProfileBinding

/**
 * Once the intro text is laid out, an intro cut short by its line limit expands to its full
 * length on a tap. It runs once per bind and then removes itself.
 */
class DescriptionExpander(private val binding: FragmentSkillProfileBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val intro = binding.tvIntro
        intro.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val layout = intro.layout ?: return
        if (layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
            intro.setOnClickListener {
                intro.maxLines = Int.MAX_VALUE
                intro.setOnClickListener(null)
            }
        }
    }
}
