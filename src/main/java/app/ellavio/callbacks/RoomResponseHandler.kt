/*
 * Consumes a room response. By default, a successful one passes the room to showRoomLiveEnd on the
 * activity and then calls completeCallback, while a successCallback replaces that step. Error
 * handling is shared with the other handlers: one code toasts and opens login, others go to
 * errorCallback, or an ApiException is thrown when none is set.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class RoomResponseHandler<T> constructor(private val successCallback: ((Any?) -> Unit)? = null,
                                         private val completeCallback: (() -> Unit)? = null,
                                         private val errorCallback: ((String, String) -> Unit)? = null,
                                         private val presenter: EllaVioDetailPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        t as Response<*>
        if (t.isOk()) {
            if (successCallback == null) {
                // When data is null, a blank Room is built reflectively, which needs a no-argument
                // constructor. Data that is not a Room fails the cast on the next line.
                val room: Any = t.data ?: Room::class.java.newInstance()
                (presenter.view as EllaVioDetailActivity).showRoomLiveEnd(room as Room)
                completeCallback?.invoke()
            } else {
                successCallback.invoke(t.data)
                completeCallback?.invoke()
            }

        } else {
            if (t.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login");
            } else {
                if (errorCallback == null) {
                    throw ApiException(t.errorMsg)
                } else {
                    errorCallback.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }

    }
}
