/*
 * Action-sheet listener that opens VideoLinkEditActivity from the step-one fragment for a result,
 * whichever item position was tapped.
 */
package app.become.gsetting

import android.content.Intent
import com.dramerex.android.feature.become.gsetting.GameSettingStep1Fragment
import com.dramerex.android.feature.become.link.VideoLinkEditActivity
import com.dramerex.android.widget.ActionSheetDialog

class GameSettingVideoLinkAction(private val fragment: GameSettingStep1Fragment) :
    ActionSheetDialog.ItemClickListener {
    override fun onItemClick(position: Int) {
        val intent =
            Intent(fragment.requireContext(), VideoLinkEditActivity::class.java)
        // Starting from the fragment sends the result back to that fragment's onActivityResult
        // under request code 188.
        fragment.startActivityForResult(intent, 188)
    }
}
