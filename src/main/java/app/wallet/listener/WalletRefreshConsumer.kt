/*
 * Each emission opens the fragment's date picker, whatever value was emitted; the held view is not
 * used.
 */
package app.wallet.listener

import android.view.View
import com.dramerex.android.feature.wallet.WalletFragment
import io.reactivex.functions.Consumer

class WalletRefreshConsumer<Unit>(private val view: View, private val fragment: WalletFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        t.run {
            fragment.showDatePicker()
        }
    }
}
