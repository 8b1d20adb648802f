/*
 * Copies the text field into both comment DTOs after every edit, so either submit path sends the
 * current text. It also shows the length as a counter: 12 characters gives "12/1000".
 */
package app.order.comment

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.databinding.ActivityOrderCommentBinding
import com.dramerex.android.feature.order.comment.OrderCommentActivity

class CommentTextWatcher(private val activity: OrderCommentActivity, private val binding: ActivityOrderCommentBinding) :
    TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        activity.presenter.commentDto.content = s.toString()
        activity.presenter.userCommentDto.content = s.toString()
        binding.orderCommentCount.text = s.toString().length.toString() + "/1000"
    }

    /**
     * Left empty; TextWatcher requires it.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int, count: Int, after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int, before: Int, count: Int
    ) {
    }
}
