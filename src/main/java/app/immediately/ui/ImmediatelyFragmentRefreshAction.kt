/*
 * Zero-argument callback that asks the fragment to request its cards, passing true.
 */
package app.immediately.ui

import com.dramerex.android.feature.immediately.ImmediatelyFragment

class ImmediatelyFragmentRefreshAction(private val fragment: ImmediatelyFragment) : () -> Unit {
    override fun invoke() {
        fragment.requestCards(true)
    }
}
