/*
 * Click handler for the search activity, bound to one view. Back calls onBackPressed. Clear
 * empties the view model's games, refreshes the adapter and blanks the search text. Cancel
 * finishes the activity, and any other view does nothing.
 */
package app.dramerex.games.ui

import android.view.View
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.feature.epal.games.EpalGamesSearchActivity
import io.reactivex.functions.Consumer

class SearchActivityClickConsumer<T>(val view: View, val binding: ActivitySearchBinding, val activity: EpalGamesSearchActivity) : Consumer<Any> {

    override fun accept(it: Any) {
        when (view) {
            binding.ivBack -> activity.onBackPressed()
            binding.ivClear -> {
                activity.viewModel.games.clear()
                activity.adapter.notifyDataSetChanged()
                binding.roomSearchContent.text = null
            }
            binding.tvCancel -> activity.finish()
        }
    }
}
