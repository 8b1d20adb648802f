/*
 * On each Unit item, starts SubscribeActivity from the view's context with the arguments 12 and 0.
 */
package app.charge.callback

import android.view.View
import com.dramerex.android.feature.subscribe.SubscribeActivity
import io.reactivex.functions.Consumer

internal class SubscribeConsumer<T>(val view: View) : Consumer<Unit> {
	override fun accept(t: Unit) {
		SubscribeActivity.start(view.context, 12, 0)
	}
}
