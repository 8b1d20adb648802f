/*
 * Makes a span of text open the community guidelines in the in-app browser route when tapped. The
 * span is drawn bold, without underline and in a fixed app color instead of the default link
 * style.
 */
package app.community.topic

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.feature.community.edit.TopicPostActivity

class GuidelinesSpan(val activity: TopicPostActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The browser route receives the localized title and a fixed page URL as string extras.
        ARouter.getInstance()
            .build("/router/browser")
            .withString("title", activity.getString(R.string.community_guidelines))
            .withString("url", "https://policies.example/community-guidelines.html")
            .navigation()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = activity.getColor(R.color.color_AF93EF)
        ds.typeface = Typeface.DEFAULT_BOLD
    }
}
