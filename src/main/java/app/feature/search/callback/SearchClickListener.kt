/*
 * Click consumer for the search screen: the clicked view is fixed at construction and matched with
 * equals against the binding's back, clear and cancel views.
 */
package app.feature.search.callback

import android.view.View
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.feature.search.SearchActivity
import io.reactivex.functions.Consumer

class SearchClickListener(
    val view: View?,
    val binding: ActivitySearchBinding,
    val mView: SearchActivity
) : Consumer<Unit> {

    override fun accept(it: Unit) {
        // A null view, or one matching none of the three, does nothing.
        when (view) {
            binding.ivBack -> mView.onBackPressed()
            binding.ivClear -> {
                // The list is cleared in place, so notifyDataSetChanged is needed to redraw the
                // rows.
                mView.searchAdapter.data.clear()
                mView.searchAdapter.notifyDataSetChanged()
                binding.roomSearchContent.setText(null)
            }
            binding.tvCancel -> mView.finish()
        }
    }

}
