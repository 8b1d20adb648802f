/*
 * Handles the response to a user-list request by showing the results in the room host invite
 * dialog. On success it creates that dialog lazily through the activity's dialog manager, installs
 * an empty view and the list, refreshes the selection count and shows it. A token-expiry error
 * shows a toast and routes to login. Other errors throw ApiException.
 */
package app.ellavio.callbacks

import android.view.LayoutInflater
import android.view.View
import app.room.dialog.RoomHostInviteDialog
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

/**
 * Only successHandler and presenter are stored; presenter.view must be an EllaVioDetailActivity,
 * or the cast in accept fails.
 */
class RoomFansInviteConsumer<T>(
        failureHandler: ((T?) -> Unit)?,
        private val successHandler: (() -> Unit)?,
        errorHandler: ((String, String) -> Unit)?,
        private val presenter: EllaVioDetailPresenter
) : Consumer<Response<T>> {
    // These two handlers stay unset whatever the caller passes
    private val failureHandler: ((T?) -> Unit)? = null
    private val errorHandler: ((String, String) -> Unit)? = null

    override fun accept(response: Response<T>) {
        when (response.isOk) {
            // With failureHandler null, every ok response takes this dialog branch.
            true -> if (failureHandler == null) {
                @Suppress("UNCHECKED_CAST")
                val list = (response.data ?: ArrayList<User>()) as List<User>
                val dialogManager = (presenter.view as EllaVioDetailActivity).roomDialogManager
                var dialog = dialogManager.roomHostInviteDialog
                // The dialog is created once with the manager's context and onRoomHostInvite
                // callback, then stored on the manager so later responses reuse it.
                if (dialog == null) {
                    dialogManager.roomHostInviteDialog = RoomHostInviteDialog().apply {
                        val context = dialogManager.context
                        val handler = dialogManager.onRoomHostInvite
                        create(context, handler)
                    }
                    dialog = dialogManager.roomHostInviteDialog!!
                }

                dialog.apply {
                    // A fresh empty view is inflated on every response, using the dialog's own
                    // context.
                    adapter.setEmptyView(LayoutEmptyBinding.inflate(LayoutInflater.from(context))
                        .apply {
                            ivEmpty.setImageResource(R.mipmap.user_online_empty)
                            tvEmpty.setText(R.string.empty_room_fans)
                            ivEmpty.visibility = View.VISIBLE
                            tvEmpty.visibility = View.VISIBLE
                        }.root)
                    adapter.setList(list)
                    // Runs after setList so the count is computed against the newly set list.
                    refreshSelectedCount()
                }

                // Throws if create left the inner dialog unset.
                dialogManager.roomHostInviteDialog!!.dialog!!.show()
                // Runs only after the dialog has been shown.
                successHandler?.invoke()
            } else {
                failureHandler.invoke(response.data)
                successHandler?.invoke()
            }
            else -> when (response.errorCode) {
                // Token expired: back to the login screen
                "10050001" -> {
                    // Here successHandler runs before the toast and login navigation, not after.
                    successHandler?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    // The login route is passed both as the target and as the "path" extra.
                    CommonUtils.navigate(EpalApplication.instance, "/router/login", "path", "/router/login")
                }
                else -> when (errorHandler) {
                    // Throws without calling successHandler, so callers see no completion on this
                    // path.
                    null -> throw ApiException(response.errorMsg)
                    else -> {
                        // A null code or message reaches the handler as an empty string.
                        errorHandler.invoke(response.errorCode ?: "",
                                response.errorMsg ?: "")
                        successHandler?.invoke()
                    }
                }
            }
        }
    }
}
