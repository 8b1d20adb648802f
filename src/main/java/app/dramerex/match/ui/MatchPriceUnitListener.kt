/*
 * On a wheel picker choice, shows names[index] and stores priceUnits[index] in the match request,
 * so both lists must line up index by index.
 */
package app.dramerex.match.ui

import app.ui.filter.WheelPickerDialog
import com.dramerex.android.feature.epal.match.MatchingActivity

class MatchPriceUnitListener(val activity: MatchingActivity, val names: ArrayList<String>, val priceUnits: ArrayList<String>) : WheelPickerDialog.ItemSelectListener {

    override fun onItemSelected(index: Int) {
        activity.binding.priceUnit.text = names[index]
        activity.presenter.matchRequest.priceUnit = priceUnits[index]
    }
}
