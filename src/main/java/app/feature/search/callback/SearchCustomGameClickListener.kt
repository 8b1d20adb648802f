/*
 * Click consumer for the custom game search screen; each instance handles one view, given at
 * construction, and maps the back, clear and cancel buttons to activity actions.
 */
package app.feature.search.callback

import android.view.View
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.feature.search.SearchCustomGameActivity
import io.reactivex.functions.Consumer

class SearchCustomGameClickListener(
    val view: View?,
    val binding: ActivitySearchBinding,
    val mView: SearchCustomGameActivity
) : Consumer<Unit> {

    override fun accept(it: Unit) {
        // Unmatched or null views fall through with no effect.
        when (view) {
            binding.ivBack -> mView.onBackPressed()
            binding.ivClear -> {
                 // The list is cleared in place before notifyDataSetChanged, and setText(null)
                 // then empties the query field.
                 mView.searchAdapter.data.clear()
                 mView.searchAdapter.notifyDataSetChanged()
                 binding.roomSearchContent.setText(null)
            }
            binding.tvCancel -> mView.finish()
        }
    }
}
