/*
 * Builds the incoming call row's view binding for the adapter: p1 inflates the layout against
 * parent p2, and p3 decides whether the new view is added to p2.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInCallProviderBinding
import com.dramerex.android.databinding.ItemMessageTimeTopBinding

object MessageInCallInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageInCallProviderBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup,
        p3: Boolean
    ): ItemMessageInCallProviderBinding {
        // Passing false here keeps layout params from p2 but defers attaching, so the view is
        // added to p2 only when p3 is true.
        val rootView = p1.inflate(R.layout.item_message_in_call_provider, p2, false)
        if (p3) {
            p2.addView(rootView)
        }
        // bind() throws naming the first required view it cannot find.
        return ItemMessageInCallProviderBinding.bind(rootView)
    }
}
