/*
 * Keeps the detail screen's auto-scroll flag in step with whether the message list is at its tail.
 * After every vertical scroll, the list counts as at the tail if the last fully visible item is at
 * or past the activity's last message position minus one. At the tail the flag is set and the
 * scroll-to-tail button is hidden. Otherwise the flag is cleared.
 */
package com.dramerex.android.feature.explore.ellavio

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.databinding.ActivityEllaVioDetailBinding

class MessageScrollListener(
    private val activity: EllaVioDetailActivity,
    private val binding: ActivityEllaVioDetailBinding
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Calls with a dy of 0, such as horizontal scrolls or layout-only updates, leave the flag
        // unchanged.
        if (dy > 0 || dy < 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // For example, with lastMessagePosition 20, a last fully visible position of 19 or
            // more counts as the tail, while 18 clears autoScroll.
            if (lastVisibleItemPosition >= activity.lastMessagePosition - 1) {
                activity.autoScroll = true
                binding.scrollTail.visibility = View.GONE
            } else {
                activity.autoScroll = false
            }
        }
    }
}
