/*
 * Handles a seat-list Response for the detail activity. On success, when the list is non-empty and
 * seatListReady is false, it stores the list in chatData and sets the local RTC role and mic state
 * from the user's own seat. It also sets up the seat grid and adapter. When room.userId is the
 * current user's id in a non-entertainment room, it refreshes the start-game button. An empty or
 * null list, or any list once seatListReady is true, changes nothing, but complete still runs.
 * Failures use the shared handling: code 10050001 leads to login, and other codes throw
 * ApiException.
 */
package com.dramerex.android.feature.explore.ellavio

import app.model.user.AppUtils
import androidx.recyclerview.widget.GridLayoutManager
import app.util2.showToastIfNotEmpty
import app.ext.isEntertainmentRoom
import app.ext.isOwnRoom
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * Applies a seat-list response to the team room. The view behind the presenter must be a
 * EllaVioDetailActivity, or the cast throws.
 */
class SeatListConsumer<T>(
    nextWithNullData: ((Any?) -> Unit)?,
    private val complete: (() -> Unit)?,
    errorCodeInvoke: ((String, String) -> Unit)?,
    private val presenter: EllaVioDetailPresenter
) : Consumer<T> {
    // The passed callbacks are not kept; the default handling is always used
    private val nextWithNullData: ((Any?) -> Unit)? = null
    private val errorCodeInvoke: ((String, String) -> Unit)? = null

    override fun accept(t: T) {
        val response: Response<*> = t as Response<*>
        if (response.isOk) {
            if (nextWithNullData == null) {
                // Without data an empty list is used
                val seatList: List<LFGSeat> = (response.data ?: emptyList<LFGSeat>()) as List<LFGSeat>
                if (seatList.isNotEmpty()) {
                    val activity = presenter.view as EllaVioDetailActivity
                    // Once seatListReady is true, later responses are ignored here; this consumer
                    // reads the flag but never sets it.
                    if (!activity.seatListReady) {
                        // The list is stored before indexOfSeatArray runs, so the lookup searches
                        // the new seats.
                        activity.channelManager.chatData.seatList = seatList
                        // -1 means no seat in the new list matches the value from
                        // AppUtils.getUserId().
                        val seatIndex = activity.channelManager.chatData.indexOfSeatArray(AppUtils.getUserId())
                        if (seatIndex != -1) {
                            // setClientRole(1) is used when the user holds a seat, and
                            // setClientRole(2) when they hold none and are not the anchor; the
                            // values go straight to rtcManager.
                            activity.channelManager.rtcManager.setClientRole(1)
                            // A seat marked closed-mic always mutes; otherwise the chatData-wide
                            // isCloseMic flag decides between muting and unmuting.
                            if (activity.channelManager.chatData.seatList[seatIndex].isClosedMic) {
                                // A non-zero return from the first muteLocalAudio call triggers one
                                // identical second call. Its result is not checked.
                                if (activity.channelManager.rtcManager.muteLocalAudio(
                                        true,
                                        activity.presenter.room.isOwnRoom()
                                    ) != 0
                                ) {
                                    activity.channelManager.rtcManager.muteLocalAudio(
                                        true,
                                        activity.presenter.room.isOwnRoom()
                                    )
                                }
                            } else {
                                if (activity.channelManager.chatData.isCloseMic) {
                                    activity.channelManager.rtcManager.muteLocalAudio(
                                        true,
                                        activity.presenter.room.isOwnRoom()
                                    )
                                } else {
                                    activity.channelManager.rtcManager.muteLocalAudio(
                                        false,
                                        activity.presenter.room.isOwnRoom()
                                    )
                                }
                            }
                            // Mic controls appear only for a user found in the list, and the
                            // queue-up message is sent afterwards when room.isQueueUp is set.
                            activity.showMicControlUi()
                            if (activity.presenter.room.isQueueUp) {
                                activity.sendQueueUpMessage()
                            }
                        } else {
                            // With no own seat the empty-seat state is shown; the role drops to 2
                            // unless the user is the anchor, who keeps the current role.
                            activity.showEmptySeatState()
                            if (!activity.channelManager.chatData.isAnchorMyself) {
                                activity.channelManager.rtcManager.setClientRole(2)
                            }
                        }
                        // Four seats give a 3-column grid and any other count gives 4 columns. For
                        // example, 8 seats fill two rows of 4, while 4 seats lay out as 3 and then
                        // 1.
                        if (seatList.size == 4) {
                            activity.binding.rvSeat.setLayoutManager(
                                GridLayoutManager(
                                    activity,
                                    3
                                )
                            )
                            // Both branches reattach the same seatAdapter, and setList below then
                            // gives it the new seats.
                            activity.binding.rvSeat.setAdapter(activity.seatAdapter)
                        } else {
                            activity.binding.rvSeat.setLayoutManager(
                                GridLayoutManager(
                                    activity,
                                    4
                                )
                            )
                            activity.binding.rvSeat.setAdapter(activity.seatAdapter)
                        }
                        activity.seatAdapter.setList(seatList)
                        // The start-game button is refreshed only when room.userId equals
                        // AppUtils.getUserId(), and never in entertainment rooms.
                        if (activity.presenter.room.userId == AppUtils.getUserId()) {
                            if (!activity.presenter.room.isEntertainmentRoom()) {
                                activity.updateStartGameButton(seatList)
                            }
                        }
                    }
                }
                // complete runs for every OK response, whether or not the list was applied.
                complete?.invoke()
            } else {
                nextWithNullData!!.invoke(response.data)
                complete?.invoke()
            }
        } else {
            // Token no longer valid: notify and go back to login
            if (response.errorCode == "10050001") {
                // complete runs before the toast and the login navigation.
                complete?.invoke()
                EpalApplication.instance?.let {
                    it.showToastIfNotEmpty(response.errorMsg)
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login", "path", "/router/login"
                )
            } else {
                if (errorCodeInvoke == null) {
                    // Thrown from accept; when this is the onNext consumer of an RxJava subscribe,
                    // the exception reaches the error handler.
                    throw ApiException(response.errorMsg)
                } else {
                    errorCodeInvoke!!.invoke(
                        response.errorCode ?: "",
                        response.errorMsg ?: ""
                    )
                    complete?.invoke()
                }
            }
        }
    }
}
