/*
 * Rx Consumer for a Response. On success without onEntity, it logs the servicelikepv event, saves
 * the activity's games to GameCache, posts OnEpalFavGameUpdateEvent on the default EventBus,
 * finishes the activity and runs onDone. When onEntity is set, it passes data there instead. Error
 * code 10050001 runs onDone, toasts errorMsg and routes to login. Other errors go to onFailure or,
 * if there is none, throw ApiException.
 */
package app.main.callback

import app.util2.showToastIfNotEmpty
import app.analytics.AnalyticsHolder
import app.helper.GameCache
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnEpalFavGameUpdateEvent
import com.dramerex.android.feature.main.NewUserLikeActivity
import com.dramerex.android.feature.main.NewUserLikePresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * http 回调统一处理
 */
class NewUserLikeResponseHandler<T>(
        onEntity: ((Any?) -> Unit)? = null,
        private val onDone: (() -> Unit)? = null,
        onFailure: ((String, String) -> Unit)? = null,
        private val presenter: NewUserLikePresenter) : Consumer<T> {
    // onEntity and onFailure passed to the constructor are kept here
    private val onEntity: ((Any?) -> Unit)? = onEntity
    private val onFailure: ((String, String) -> Unit)? = onFailure

    override fun accept(t: T) {
        val response = t as Response<*>
        if (response.isOk()) {
            if(onEntity == null) {
                val data = response.data ?: Any::class.java.newInstance()
                // Requires presenter.view to be a NewUserLikeActivity; the games saved next come
                // from that activity.
                val activity = presenter.view as NewUserLikeActivity
                AnalyticsHolder.logEvent("servicelikepv", null)
                GameCache.saveFavoriteGames(activity, activity.games)
                EventBus.getDefault().post(OnEpalFavGameUpdateEvent())
                activity.finish()
                onDone?.invoke()
            }else {
                onEntity.invoke(response.data)
                onDone?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            //统一处理
            onDone?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else {
            if (onFailure == null) {
                throw ApiException(response.errorMsg)
            }
            // A null errorCode or errorMsg is passed as an empty string, and onDone runs after
            // onFailure.
            onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onDone?.invoke()
        }
    }

}
