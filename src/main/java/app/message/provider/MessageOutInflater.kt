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
 * Inflates the row and binds it. p1 is the inflater, p2 the parent, and p3 says whether to attach to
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
    // bind() throws naming the first required view it cannot find.
    return ItemMessageOutProviderBinding.bind(rootView)
  }
}
