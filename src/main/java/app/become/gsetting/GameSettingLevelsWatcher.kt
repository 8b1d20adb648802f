package app.become.gsetting

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.feature.become.gsetting.GameSettingStep1Fragment

/**
 * The custom game's free-text level: kept in the skill draft as typed, then the submit button is
 * checked again.
 */
class GameSettingLevelsWatcher(private val fragment: GameSettingStep1Fragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.skillDTO.levelName = s?.toString()
        fragment.updateSubmitButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
