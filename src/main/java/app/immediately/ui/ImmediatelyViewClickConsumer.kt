/*
 * Click consumer for the immediately fragment: a click on emptyPost makes the presenter load the
 * card with true, and clicks on any other view do nothing.
 */
package app.immediately.ui

import android.view.View
import com.dramerex.android.databinding.FragmentImmediatelyBinding
import com.dramerex.android.feature.immediately.ImmediatelyFragment
import io.reactivex.functions.Consumer

class ImmediatelyViewClickConsumer<T>(
    private val view: View,
    private val binding: FragmentImmediatelyBinding,
    private val fragment: ImmediatelyFragment
) : Consumer<T> {
    override fun accept(t: T) {
        when (view) {
            binding.emptyPost -> fragment.presenter.loadCard(true)
        }
    }
}
