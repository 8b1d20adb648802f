/*
 * Toggles the popup's creator or coach status between 1 and null, depending on which button was
 * clicked, and then passes the new status to the popup. Clicks on any other view are ignored.
 */
package app.ui.filter

import android.view.View
import io.reactivex.functions.Consumer

class FilterClickHandler(private val view: View, private val popup: FilterPopup) :
    Consumer<Unit>
{
    override fun accept(t: Unit?) {
        if (view == popup.binding.btnCreator) {
            // Any value other than 1 becomes 1, and 1 becomes null. So null becomes 1, 0 becomes
            // 1, and 1 becomes null.
            if (popup.creatorStatus == null || popup.creatorStatus != 1) {
                popup.creatorStatus = 1
            } else {
                popup.creatorStatus = null
            }
            popup.updateCoachView(popup.creatorStatus)
        } else if (view == popup.binding.btnCoach) {
            if (popup.coachStatus == null || popup.coachStatus != 1) {
                popup.coachStatus = 1
            } else {
                popup.coachStatus = null
            }
            popup.updateCreatorView(popup.coachStatus)
        }
    }
}
