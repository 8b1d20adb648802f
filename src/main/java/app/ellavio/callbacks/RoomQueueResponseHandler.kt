/*
 * Turns a room queue API response into queue UI on the EllaVioDetailActivity. Without an onData
 * callback, the ApplyMicUser list drives one of two paths. When the current user is the anchor,
 * the host RoomQueueDialog's title, its list and the queue-count badge are updated; otherwise the
 * viewer's queue button, position number and RoomViewerQueueDialog are updated. Dialogs are
 * created lazily on the activity's roomDialogManager and kept there for reuse, and showDialog
 * decides whether they are brought on screen. onComplete runs after the UI work, or after onData
 * when one is given.
 */
package app.ellavio.callbacks

import android.view.View
import app.ext.setFormattedText
import app.room.dialog.RoomQueueDialog
import app.room.dialog.RoomViewerQueueDialog
import app.util.CommonUtils
import app.util2.getCurrentUserId
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ApplyMicUser
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class RoomQueueResponseHandler<T>(
    onData: ((data: Any?) -> Unit)?,
    val onComplete: (() -> Unit)?,
    onError: (((errorCode: String, errorMsg: String) -> Unit))?,
    val presenter: EllaVioDetailPresenter,
    val showDialog: Boolean
) : Consumer<Any> {
    // Taken from the constructor arguments
    val onData: ((data: Any?) -> Unit)? = onData
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(response: Any) {
        response as Response<Any?>
        if (response.isOk) {
            // Without an onData callback, this branch handles the successful response.
            val result = if (onData == null) {
                // A null payload becomes an empty ApplyMicUser.
                val user = (response.data ?: ApplyMicUser(emptyList(), 0)) as ApplyMicUser
                // The presenter's view must be a EllaVioDetailActivity, or this throws
                // ClassCastException.
                val activity = presenter.view as EllaVioDetailActivity
                val datas: List<User> = user.datas
                val binding = activity.binding
                // isAnchorMyself chooses between the anchor's view of the queue and a viewer's.
                if (activity.channelManager.chatData.isAnchorMyself()) {
                    val manager = activity.roomDialogManager
                    // Creates and registers the queue dialog on first use, so later responses
                    // reuse the same instance.
                    if (manager.queueDialog == null) {
                        val dialog = RoomQueueDialog()
                        dialog.show(manager.context, manager.onRoomQueueItemClick)
                        manager.queueDialog = dialog
                    }
                    val queueDialog = manager.queueDialog!!
                    // The title gets the queue size; for example, three waiting users fill
                    // queue_list with 3.
                    queueDialog.dialog!!.binding.roomQueueTitle.text =
                        queueDialog.context!!.getString(R.string.queue_list, datas.size)
                    queueDialog.adapter.setList(datas)
                    // With showDialog true the dialog is shown; otherwise only its contents are
                    // refreshed.
                    if (showDialog) {
                        val manager1 = activity.roomDialogManager
                        if (manager1.queueDialog == null) {
                            val dialog = RoomQueueDialog()
                            dialog.show(manager1.context, manager1.onRoomQueueItemClick)
                            manager1.queueDialog = dialog
                        }
                        manager1.queueDialog!!.dialog!!.show()
                    }
                    // The badge text is the count, for example "3", or blank for an empty queue.
                    binding.queueCount.text = if (!datas.isEmpty()) datas.size.toString() else ""
                    // The badge shows only when the room has queueing on (isQueueUp) and at least
                    // one user is waiting.
                    binding.queueCount.visibility =
                        if (!activity.presenter.room.isQueueUp || datas.isEmpty()) View.GONE else View.VISIBLE
                } else {
                    // A seat index above 0 hides the queue layout; -1 (no seat) and 0 both go on
                    // to the queue view.
                    if (activity.channelManager.chatData.indexOfSeatArray(activity.getCurrentUserId()) > 0) {
                        binding.queueLayout.visibility = View.GONE
                    } else {
                        var inQueue = false
                        var myIndex = 0
                        // Finds the current user's place in the list; if the id appears twice, the
                        // last index wins.
                        datas.forEachIndexed { index, item ->
                            if (item.userId == activity.getCurrentUserId()) {
                                myIndex = index
                                inQueue = true
                            }
                        }
                        // The queue-up button and the position number are never visible together.
                        binding.queueUpButton.visibility = if (inQueue) View.GONE else View.VISIBLE
                        binding.queueNumber.visibility = if (inQueue) View.VISIBLE else View.GONE
                        // The position is 1-based, so index 2 shows "3". When the user is not
                        // queued it stays 1, but the number is hidden.
                        val position = myIndex + 1
                        binding.queueNumber.text = position.toString()
                        val manager = activity.roomDialogManager
                        // The viewer dialog is created and stored on first use, like the host
                        // dialog.
                        if (manager.viewerQueueDialog == null) {
                            val dialog = RoomViewerQueueDialog()
                            dialog.show(manager.context, manager.onRoomViewerQueueListener)
                            manager.viewerQueueDialog = dialog
                        }
                        val viewerDialog = manager.viewerQueueDialog!!
                        viewerDialog.adapter.setList(datas)
                        val dialog = viewerDialog.dialog
                        // The dialog bindings are updated only if the inner dialog exists; the
                        // list above is set either way.
                        if (dialog != null) {
                            val dialogBinding = dialog.binding
                            // Queued users see Cancel, and everyone else sees Join.
                            dialogBinding.roomViewerQueueCancel.visibility = if (inQueue) View.VISIBLE else View.GONE
                            dialogBinding.roomViewerQueueJoin.visibility = if (inQueue) View.GONE else View.VISIBLE
                            dialogBinding.roomViewerQueuePosition.setFormattedText(R.string.room_queue_my_number, position)
                            // The title count comes from the adapter after setList, so it matches
                            // datas.size.
                            dialogBinding.roomViewerQueueTitle.setFormattedText(R.string.queue_list, viewerDialog.adapter.data.size)
                        }
                        if (showDialog) {
                            val manager1 = activity.roomDialogManager
                            if (manager1.viewerQueueDialog == null) {
                                val newDialog = RoomViewerQueueDialog()
                                newDialog.show(manager1.context, manager1.onRoomViewerQueueListener)
                                manager1.viewerQueueDialog = newDialog
                            }
                            manager1.viewerQueueDialog!!.dialog!!.show()
                        }
                        // When the dialog was not asked to show and the queue is empty, any open
                        // viewer dialog is dismissed.
                        if (!showDialog && datas.isEmpty()) {
                            activity.roomDialogManager.viewerQueueDialog?.dialog?.dismiss()
                        }
                    }
                }
                onComplete?.invoke()
            } else {
                // With onData, the raw payload goes to it and none of the queue UI is touched.
                onData(response.data)
                onComplete?.invoke()
            }
            result
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Without an onError callback, every other failure throws ApiException with errorMsg
            // and the onComplete below is not reached.
            onError?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
            onComplete?.invoke()
        }
    }
}
