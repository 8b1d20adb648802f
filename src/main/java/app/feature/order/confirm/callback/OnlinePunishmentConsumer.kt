/*
 * Shows or hides the online tips bar on the confirm screen, based on a response with online and
 * punishment status. accept casts the item to Response. On success it reads
 * OnlinePunishmentStatusResponse and updates the binding of ConfirmOrderActivity. The same layout,
 * text view and close button serve both the online message and the punishment message. Each shown
 * message connects the close button to a different static helper on ConfirmOrderActivity. On
 * failure, one code sends the user to login; any other code throws ApiException.
 */
package app.feature.order.confirm.callback

import android.view.View
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.Presence
import com.dramerex.android.entity.response.OnlinePunishmentStatusResponse
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity
import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class OnlinePunishmentConsumer<T>(
    onSuccess: ((Any?) -> Unit)?,
    val onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val presenter: ConfirmOrderPresenter
) : Consumer<T> {
    // The success and failure callbacks given to the constructor are not kept; both stay null.
    val onSuccess: ((Any?) -> Unit)? = null
    val onFailure: ((String, String) -> Unit)? = null

    override fun accept(it: T) {
        val response = it as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                // When data is null, a default instance is built by reflection, and whatever
                // status values it holds decide the branch below.
                val data = (response.data ?: OnlinePunishmentStatusResponse::class.java.newInstance())
                        as OnlinePunishmentStatusResponse
                (presenter.view as ConfirmOrderActivity).also { activity ->
                    with(activity.binding) {
                        // These statuses show the online tips; any other shows the punishment tips when it is on
                        when(data.onlineStatus) {
                            "OFFLINE", "RESTING", "IN_THE_GAME" ->
                                {
                                    // Presence.getStatusString turns the raw status into display
                                    // text, which is passed as the format argument of
                                    // user_online_tips.
                                    onlineTipsText.text = activity.getString(
                                        R.string.user_online_tips,
                                        Presence.getStatusString(activity, data.onlineStatus)
                                    )
                                    onlineTipsLayout.visibility = View.VISIBLE
                                    // Inside with, this is the binding, so the helper gets the
                                    // binding together with the clicked view.
                                    onlineTipsClose.setOnClickListener { view ->
                                        ConfirmOrderActivity.closeOnlineTips(this, view)
                                    }
                                }
                            else ->
                                if(data.punishmentStatus == "ON") {
                                    onlineTipsText.text = activity.getString(R.string.user_online_punishment_tips)
                                    onlineTipsLayout.visibility = View.VISIBLE
                                    // This uses the same close button as the online case, but the
                                    // click goes to closePunishmentTips.
                                    onlineTipsClose.setOnClickListener { view ->
                                        ConfirmOrderActivity.closePunishmentTips(this, view)
                                    }
                                } else {
                                    // Setting GONE also hides a bar that an earlier response left
                                    // visible.
                                    onlineTipsLayout.visibility = View.GONE
                                }
                        }
                    }
                }
                // On every success path of this class, onComplete runs after the bar is updated.
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
            // This error code sends the user to the login page
            if (response.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // onFailure is null in this class, so any non-login error throws ApiException with
                // errorMsg and onComplete is skipped.
                if (onFailure == null) throw ApiException(response.errorMsg) else {
                    onFailure(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }
}
