/*
 * Each emission opens the charge screen with ChargeActivity.open(0L); the emitted value and the
 * held view are not used.
 */
package app.wallet.listener

import android.view.View
import com.dramerex.android.feature.charge.ChargeActivity
import io.reactivex.functions.Consumer

class ChargeOpenConsumer<Unit>(private val view: View) : Consumer<Unit> {

    override fun accept(t: Unit) {
        t.run {
            ChargeActivity.open(0L)
        }
    }
}
