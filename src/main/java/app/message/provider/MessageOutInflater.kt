package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding

/**
 * Builds the binding by hand. p1 is the inflater, p2 the parent, and p3 says whether to attach to
 * the parent.
 */
object MessageOutInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageOutProviderBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup,
    p3: Boolean
  ): ItemMessageOutProviderBinding {
    // Inflated detached so the row itself is returned; it is attached below only when p3 is true.
    val rootView = p1.inflate(R.layout.item_message_out_provider, p2, false)
    if (p3) {
      p2.addView(rootView)
    }
    // id of the view looked up last, reported when it is missing
    var id = 0
    // Each lookup stores its id before the null check. The first missing view makes the block
    // yield null, and the exception then names that id.
    return rootView.run {
      ItemMessageOutProviderBinding(
        rootView as ConstraintLayout,
        findViewById<TextView>(R.id.itemMsgOutContent).also {
          id = R.id.itemMsgOutContent
        } ?: return@run null,
        findViewById<View>(R.id.itemMsgOutEmpty).also {
          id = R.id.itemMsgOutEmpty
        } ?: return@run null,
        findViewById<ImageView>(R.id.itemMsgOutFailed).also {
          id = R.id.itemMsgOutFailed
        } ?: return@run null,
        findViewById<LinearLayout>(R.id.itemMsgOutGroup).also {
          id = R.id.itemMsgOutGroup
        } ?: return@run null,
        ItemMessageTimeTopBinding.bind(
            findViewById<View>(R.id.itemMsgOutTime).also {
          id = R.id.itemMsgOutTime
        } ?: return@run null),
        findViewById<ImageView>(R.id.itemMsgOutWarningIv).also {
          id = R.id.itemMsgOutWarningIv
        } ?: return@run null,
        findViewById<LinearLayout>(R.id.itemMsgOutWarningLayout).also {
          id = R.id.itemMsgOutWarningLayout
        } ?: return@run null,
        findViewById<TextView>(R.id.itemMsgOutWarningTv).also {
          id = R.id.itemMsgOutWarningTv
        } ?: return@run null
      )
    } ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
  }
}
