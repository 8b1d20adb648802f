/*
 * Handles a click event on the become-epal screen. An already approved user goes to the games
 * route; anyone else goes to the choose-game route with isBecomeEapl true and checkApplyed false.
 */
package app.become

import android.view.View
import app.util.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.feature.become.BecomeEpalActivity
import io.reactivex.functions.Consumer

class BecomeEpalClickAction(private val view: View, private val activity: BecomeEpalActivity) :
    Consumer<Unit> {
    override fun accept(t: Unit?) {
        activity.run {
            // Identity comparison means only the apply button's own view navigates; any other view
            // passed in makes the click do nothing.
            if (view === bindingOf().btnApply) {
                if (approved) {
                    CommonUtils.navigateTo("/router/games", "path", "/router/games")
                } else {
                    ARouter.getInstance().build("/router/chooseGame")
                        .withBoolean("isBecomeEapl", true).withBoolean(
                            "checkApplyed", false
                        ).navigation()
                }
            }
        }
    }
}
