package app.gamesearch.ui

import android.view.View
import com.dramerex.android.databinding.ActivitySearchBinding
import com.dramerex.android.feature.games.search.SearchActivity
import io.reactivex.functions.Consumer

class SearchClickConsumer<T>(
    private val view: View,
    private val binding: ActivitySearchBinding,
    private val activity: SearchActivity
) : Consumer<T> {
    override fun accept(t: T) {
        // Matches the clicked view by equality; views other than back, clear and cancel do
        // nothing.
        if (view == binding.back) {
            activity.onBackPressed()
        } else if (view == binding.clear) {
            SearchActivity.getAdapterOf(activity).data.clear()
            // Notify after clearing so the list redraws empty; the search input is reset as well.
            activity.adapter.notifyDataSetChanged()
            binding.searchInput.text = null
        } else if (view == binding.cancel) {
            activity.finish()
        }
    }
}
