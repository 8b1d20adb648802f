/*
 * Routes a click on the message search screen by comparing the clicked view with views in the
 * binding. The close view goes back, the clean view empties both result lists and the search text,
 * and the cancel view finishes the activity. Any other view is ignored.
 */
package app.message.search.handler

import android.view.View
import com.dramerex.android.databinding.ActivitySearchChatBinding
import com.dramerex.android.feature.message.search.MessageSearchActivity
import io.reactivex.functions.Consumer

class SearchClickConsumer(
	private val view: View,
	private val binding: ActivitySearchChatBinding,
	private val activity: MessageSearchActivity
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		when {
			view == binding.closeView -> activity.onBackPressed()
			
			view == binding.roomSearchContentClean -> {
				// Each adapter's list is cleared and then redrawn, so old message and order
				// results leave the screen before the text is reset.
				activity.messageAdapter.data.clear()
				activity.messageAdapter.notifyDataSetChanged()
				
				activity.orderAdapter.data.clear()
				activity.orderAdapter.notifyDataSetChanged()
				
				binding.roomSearchContent.setText(null)
			}
			
			view == binding.roomSearchCancel -> activity.finish()
		}
	}
}
