/*
 * Click consumer for the four tabs of the main screen. The clicked view is matched against the
 * binding's tab views, which map first through fourth to indices 0 to 3. Tapping the tab that is
 * already current posts OnScrollToTopEvent; otherwise postSwitchTab switches to that index.
 */
package app.main.callback

import android.view.View
import com.dramerex.android.databinding.ActivityMainBinding
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.feature.main.MainActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

internal class TabScrollConsumer<T>(
    val view: View,
    val binding: ActivityMainBinding,
    val activity: MainActivity
) : Consumer<Any> {
    override fun accept(t: Any?) {
        // The when compares by equals. A view that is none of the four tabs falls through with no
        // action, and the emitted value t is ignored.
        when (view) {
            binding.firstTab -> {
                if (activity.currentTab == 0) {
                    EventBus.getDefault().post(OnScrollToTopEvent())
                } else {
                    MainActivity.postSwitchTab(activity, 0)
                }
            }

            binding.secondTab -> {
                if (activity.currentTab == 1) {
                    EventBus.getDefault().post(OnScrollToTopEvent())
                } else {
                    MainActivity.postSwitchTab(activity, 1)
                }
            }

            binding.thirdTab -> {
                if (activity.currentTab == 2) {
                    EventBus.getDefault().post(OnScrollToTopEvent())
                } else {
                    MainActivity.postSwitchTab(activity, 2)
                }
            }

            binding.fourthTab -> {
                if (activity.currentTab == 3) {
                    EventBus.getDefault().post(OnScrollToTopEvent())
                } else {
                    MainActivity.postSwitchTab(activity, 3)
                }
            }
        }
    }
}
