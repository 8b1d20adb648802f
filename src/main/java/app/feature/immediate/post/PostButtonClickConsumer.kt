/*
 * Rx click consumer tied to one view that ignores the emitted item. The binding's save button asks
 * the activity to post, the label row opens label choosing, and any other view does nothing.
 */
package app.feature.immediate.post

import android.view.View
import com.dramerex.android.databinding.ActivityImmediatelyPostBinding
import com.dramerex.android.feature.immediately.post.ImmediatelyPostActivity
import io.reactivex.functions.Consumer

class PostButtonClickConsumer<T>(private val view: View, private val binding: ActivityImmediatelyPostBinding, private val activity: ImmediatelyPostActivity) : Consumer<Any> {

    override fun accept(o: Any) {
        if (view == binding.toolbarBtnSave) {
            activity.postImmediately()
        } else if (view == binding.layoutLabel) {
            activity.chooseLabels()
        }
    }
}
