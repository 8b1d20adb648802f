/*
 * Handles a click on one toolbar view of the search screen by matching the view it was built with
 * against the binding. Back navigates back, clear empties the results and the query, cancel
 * finishes the activity, and any other view does nothing.
 */
package app.feature.meet.game.callback

import android.view.View
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.feature.meet.setting.game.MeetGameSearchActivity
import io.reactivex.functions.Consumer

class SearchToolbarClickConsumer<T>(
    private val view: View,
    private val binding: ActivitySearchBinding,
    private val activity: MeetGameSearchActivity
) : Consumer<Any> {

    override fun accept(t: Any) {
        t as Unit
        when (view) {
            binding.ivBack -> activity.onBackPressed()
            binding.ivClear -> {
                // The results are cleared in place and redrawn in full.
                activity.adapter.data.clear()
                activity.adapter.notifyDataSetChanged()

                binding.roomSearchContent.text = null
            }
            binding.tvCancel -> activity.finish()
        }
    }
}
