/*
 * Handles each response from an RxJava stream for the contribution screen. On success with no data
 * callback, it opens the contribution dialog, pushes the contribution and charm info into it, and
 * restarts the presenter's countdown job. Error code "10050001" shows the server message as a
 * toast and routes to "/router/login". Any other error either throws ApiException or goes to
 * errorCodeInvoke. complete runs after every branch except the throw.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ContributionCharmBean
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ContributionResponseConsumer<T : Any>(
	private val nextWithNullData: ((data: T?) -> Unit)? = null,
	private val complete: (() -> Unit)? = null,
	private val errorCodeInvoke: ((errorCode: String, errorMessage: String) -> Unit)? = null,
	private val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
	override fun accept(t: Any) {
		val response = t as Response<T>
		when {
			response.isOk -> if (nextWithNullData == null) {
				// If data is null, a bean made by its no-arg constructor through reflection stands
				// in, so the fields below are read from an empty bean.
				val beanResponse =
					(response.data ?: ContributionCharmBean::class.java.newInstance()) as ContributionCharmBean
				// The cast throws ClassCastException if the presenter's view is not this activity.
				val activity = presenter.view as EllaVioDetailActivity
				activity.contributionDialog.show(activity.supportFragmentManager, null)
				val dialogFragment = activity.contributionDialog
				dialogFragment.contributionInfo.setValue(beanResponse.contributionInfo)
				dialogFragment.charmInfo.setValue(beanResponse.charmInfo)
				// The previous job is cancelled first so an older countdown does not keep running
				// beside the new one.
				presenter.countdownJob?.cancel()
				// countdown arrives in milliseconds, the countdown runs in seconds
				val remainingSeconds = Ref.LongRef()
				// Integer division truncates, so 90500 becomes 90 and anything under 1000 becomes
				// 0.
				remainingSeconds.element = beanResponse.contributionInfo.countdown / 1000
				presenter.countdownJob = presenter.launch {
					presenter.runContributionCountdown(remainingSeconds)
				}
				complete?.invoke()
			} else {
				nextWithNullData.invoke(response.data)
				complete?.invoke()
			}
			response.errorCode == "10050001" -> {
				complete?.invoke()
				EpalApplication.instance?.let {
					it.showToastIfNotEmpty(response.errorMsg)
				}
				CommonUtils.navigateAfterInit(
					EpalApplication.instance,
					"/router/login",
					"path",
					"/router/login"
				)
			}
			else -> if (errorCodeInvoke == null) {
				// complete is not invoked on this path, because the exception leaves accept first.
				throw ApiException(response.errorMsg)
			} else {
				// A null code or message is passed on as an empty string.
				errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
				complete?.invoke()
			}
		}
	}
}
