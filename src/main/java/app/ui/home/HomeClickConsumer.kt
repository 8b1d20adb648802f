/*
 * Rx Consumer that ignores the emitted value and acts on the view it was built with: btnSearch
 * opens the search route, btnMatch calls MatchingActivity.nav with null, and other views do
 * nothing.
 */
package app.ui.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.FragmentEpalsBinding
import com.dramerex.android.feature.epal.match.MatchingActivity
import io.reactivex.functions.Consumer

internal class HomeClickConsumer<T> constructor(
		private val view: View,
		private val binding: FragmentEpalsBinding
) : Consumer<T> {

	override fun accept(o: T) {
		when (view) {
			binding.btnSearch -> ARouter.getInstance().build("/router/search").navigation()
			binding.btnMatch -> MatchingActivity.nav(null)
		}
	}
}
