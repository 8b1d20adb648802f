/*
 * Runs the action for a clicked view on the tag search screen, chosen by comparing it with the
 * binding's back, clear and cancel views. Any other view is ignored.
 */
package app.community.topic.tag

import android.view.View
import com.dramerex.android.databinding.ActivityTopicTagSearchBinding
import com.dramerex.android.feature.community.edit.tag.TopicTagSearchActivity
import io.reactivex.functions.Consumer

class SearchClickConsumer<T>(
         val clickedView: View
        , val binding: ActivityTopicTagSearchBinding
        ,val activity: TopicTagSearchActivity

):Consumer<Unit> {
    override fun accept(t: Unit?) {
        if (clickedView == binding.ivBack) {
            activity.onBackPressed()
        }else if(clickedView ==  binding.ivClear ){
            // Clears the result items and refreshes the adapter before emptying the search field.
            TopicTagSearchActivity.getSearchResult(activity).items.clear()
            activity.getAdapter().notifyDataSetChanged()
            binding.etSearch.setText(null)
        } else if (clickedView == binding.tvCancel) {
            activity.finish()
        }
    }
}
