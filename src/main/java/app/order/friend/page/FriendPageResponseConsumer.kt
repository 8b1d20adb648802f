/*
 * Turns one API response for the choose-friend screen into view updates. An OK response is cast to
 * a Pageable of Follower and handed to ChooseFriendFragment.showFollowers, and then onComplete
 * runs. One specific error code runs onComplete, shows the server message as a toast and navigates
 * to the /router/login route. Other codes throw ApiException. The presenter's view must be a
 * ChooseFriendFragment, or the cast throws ClassCastException.
 */
package app.order.friend.page

import com.dramerex.android.entity.response.Follower
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.friend.ChooseFriendFragment
import com.dramerex.android.feature.order.friend.ChooseFriendPresenter
import io.reactivex.functions.Consumer

class FriendPageResponseConsumer<T>(
    onSuccess: ((it: Any?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMessage: String) -> Unit)? = null,
    private val presenter: ChooseFriendPresenter
) : Consumer<Response<T>> {

    // The success and error callbacks passed in are not kept; both stay null.
    private val onSuccess: ((it: Any?) -> Unit)? =
        null
    private val onError: ((errorCode: String, errorMessage: String) -> Unit)? =
        null

    override fun accept(it: Response<T>) {
        when {
            it.isOk() -> {
                when {
                    onSuccess == null -> {
                        // A null payload is replaced by a new Pageable made through
                        // Class.newInstance, which needs an accessible no-argument constructor or
                        // throws. If the payload is not a Pageable, the cast below throws
                        // ClassCastException.
                        val data = it.data ?: Pageable::class.java.newInstance()

                        (presenter.view as ChooseFriendFragment)
                            .showFollowers(
                                followers = data as Pageable<Follower>
                            )

                        onComplete?.invoke()
                    }
                    else -> {
                        onSuccess.invoke(it.data)
                        onComplete?.invoke()
                    }
                }
            }
            // This branch is checked before the generic error branch, so this code never reaches
            // the throw. Here onComplete runs first, before the toast and the login navigation.
            it.errorCode == "10050001" -> {
                onComplete?.invoke()

                EpalApplication.instance?.let { app ->
                    showToastIfNotEmpty(context = app, content = it.errorMsg)
                }

                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> when {
                // If this consumer is an RxJava onNext handler, the thrown ApiException goes to
                // the subscription's error consumer.
                onError == null -> throw ApiException(errorMessage = it.errorMsg)
                else -> {
                    onError.invoke(
                        it.errorCode ?: "",
                        it.errorMsg ?: ""
                    )
                    onComplete?.invoke()
                }
            }
        }
    }

}
