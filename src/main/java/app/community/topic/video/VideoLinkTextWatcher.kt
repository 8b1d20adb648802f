/*
 * Watches the link input on the video link screen: after every edit it tells the activity through
 * onInputChanged and removes any line breaks from the text.
 */
package app.community.topic.video

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.databinding.ActivityTopicVideoLinkPostBinding
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostActivity

class VideoLinkTextWatcher(
    val activity: TopicVideoLinkPostActivity,
    val binding: ActivityTopicVideoLinkPostBinding
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null" here.
        val txtTitle = s.toString()
        TopicVideoLinkPostActivity.onInputChanged(activity)
        // line breaks are stripped from the input
        if (txtTitle.contains("\n")) {
            val fname = txtTitle.replace("\n", "")
            binding.etLink.setText(fname)
            // Puts the cursor after the last character, so "ab\ncd" becomes "abcd" with the cursor
            // at 4.
            binding.etLink.setSelection(fname.length)
        }
    }
}
