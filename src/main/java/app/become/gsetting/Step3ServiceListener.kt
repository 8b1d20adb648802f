package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingServiceAdapter
import com.dramerex.android.feature.become.gsetting.GameSettingStep3Fragment

/**
 * Price change listener for GameSettingServiceAdapter: updates the price in GameSettingStep3Fragment.
 */
internal class Step3ServiceListener(private val fragment: GameSettingStep3Fragment) : GameSettingServiceAdapter.PriceChangeListener {
    override fun onPriceChanged() {
        // Recomputes the price on step 3 each time the adapter reports a change.
        fragment.validateSubmitButton()
    }
}
