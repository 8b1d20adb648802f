/*
 * Handles the reply to a remove-frame request as an RxJava success consumer, with the same
 * branching as the equip consumer. When the reply is OK and next is null, it shows the removed
 * toast and swaps in the equip button. It also clears the worn flag on every list item, blanks the
 * current user's avatar frame and posts OnUserInfoChanged. Expired-session replies go to login,
 * and other errors go to errorCallback or are thrown.
 */
package app.frame

import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnUserInfoChanged
import com.dramerex.android.feature.frame.FrameActivity
import com.dramerex.android.feature.frame.FramePresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class RemoveFrameConsumer<T>(next: ((T) -> Unit)?, private val complete: (() -> Unit)?,
                       errorCallback: ((code: String, msg: String) -> Unit)?,
                       private val framePresenter: FramePresenter,
                       private val medalType: String)
    : Consumer<T> {

    private val next: ((T) -> Unit)? = next
    private val errorCallback: ((code: String, msg: String) -> Unit)? = errorCallback

    override fun accept(t: T) {
        t.run {
            val response = this as Response<Any>
            if (response.isOk()) {
                if (next === null) {
                    val responseData = if (response.data === null) Any::class.java.newInstance() else response.data
                    (framePresenter.view as FrameActivity).run {
                        showToastIfNotEmpty(this.getString(R.string.removed))

                        showEquipButton()
                        (adapter.data)
                            .forEach { r -> r.wearStatus = false }
                        // The empty string stands for no worn frame, and it is set before the
                        // adapter refresh and the event post that follow.
                        AppUtils.currentUser?.userAvatarFrame = ""
                        adapter.notifyDataSetChanged()
                        EventBus.getDefault().post(OnUserInfoChanged())

                        complete?.invoke()
                    }

                } else {
                    next.invoke(response.data as T)
                    complete?.invoke()
                }
            } else {
                // token expired, back to login
                if (response.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                } else {
                    if (errorCallback === null) throw ApiException(response.errorMsg) else {
                        errorCallback.invoke(response.errorCode?: "", response.errorMsg?: "")
                        complete?.invoke()
                    }
                }
            }
        }
    }
}
