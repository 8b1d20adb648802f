/*
 * Click handler for the search dialog fragment, bound to one view. Back and cancel both dismiss
 * the fragment. Clear empties the view model's game list, notifies the adapter and blanks the
 * search field. Any other view is ignored, and the event value itself is never read.
 */
package app.dramerex.games.ui

import android.view.View
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.feature.epal.games.EpalGamesSearchDialogFragment
import io.reactivex.functions.Consumer

class SearchDialogClickConsumer<T>(val view: View, val binding: ActivitySearchBinding, val fragment: EpalGamesSearchDialogFragment) : Consumer<Any> {

    override fun accept(it: Any) {
        when (view) {
            binding.ivBack -> fragment.dismiss()
            binding.ivClear -> {
                fragment.viewModel.games.clear()
                fragment.adapter.notifyDataSetChanged()
                binding.roomSearchContent.text = null
            }
            binding.tvCancel -> fragment.dismiss()
        }
    }
}
