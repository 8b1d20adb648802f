/*
 * Routes clicks on the search screen's toolbar views by comparing the bound view against binding
 * fields; a view matching none of them does nothing.
 */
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
        if (view == binding.ivBack) {
            activity.onBackPressed()
        } else if (view == binding.ivClear) {
            // Clearing empties the result list and redraws it, then blanks the search text.
            activity.adapter.data.clear()
            activity.adapter.notifyDataSetChanged()
            binding.roomSearchContent.text = null
        } else if (view == binding.tvCancel) {
            activity.finish()
        }
    }
}
