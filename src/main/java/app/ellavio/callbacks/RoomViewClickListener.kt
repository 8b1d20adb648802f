/*
 * Handles click events from the room screen's views. Each listener is built for one view, and each
 * emitted value triggers an identity comparison of that view against the binding's widgets to
 * choose an action. Simple actions open dialogs through the activity's dialog manager or update
 * local UI state. Network actions follow one pattern: show loading, call a presenter service,
 * toast on error, dismiss loading on completion, and hand the subscription to the presenter's
 * addDisposable.
 */
package app.ellavio.callbacks

import android.view.View
import app.chat.rtm.ChatRoomManager
import app.ext.fetchUserServerLevel
import app.ext.isOwnRoom
import app.ext.navigateRoute
import app.ext.responseAsync
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter.Companion.zipContributionCharm
import app.model.user.AppUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityEllaVioDetailBinding
import com.dramerex.android.entity.dto.QueryRoomGameCardDTO
import com.dramerex.android.entity.dto.SimpleRoomDTO
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The emitted value is ignored; only the view given at construction decides the action, so each
 * instance serves a single view.
 */
class RoomViewClickListener<T>(
    val view : View,
    val binding: ActivityEllaVioDetailBinding,
    val activity: EllaVioDetailActivity
) : Consumer<T>{
    override fun accept(value: T) {
        // Branches are tested in order and at most one runs; a view that matches none does
        // nothing.
        when {
            view === binding.ivRoomEmoji -> {
                // Emojis are cached in the presenter's list after the first successful fetch, so
                // later clicks open the dialog without a request.
                if (activity.presenter.emojis.size > 0) {
                    activity.roomDialogManager.showEmojis(activity.presenter.emojis)
                } else {
                    activity.presenter.run {
                        view.showLoading()
                        // On success the cached list is cleared and then refilled, so it always
                        // matches the latest response before the dialog opens.
                        roomService.getEmojis("https://chatroom.service.example/mobile/emoticon/list2")
                                .responseAsync(
                                    next = {
                                        emojis.clear()
                                        emojis.addAll(it)
                                        activity.roomDialogManager.showEmojis(emojis)
                                    },
                                    error = { _, errorMsg -> view.showToast(errorMsg) },
                                    complete = { view.dismiss2() }
                                )
                                .let(::addDisposable)
                    }
                }
            }

            view === binding.lRoomInfo || view === binding.tvRoomUserNum -> activity.presenter.loadRoomList(true)
            view === binding.ivRoomMoreControl -> {
                val isMySelfAdmin = ChatRoomManager.chatData.isAnchorMyself
                // An index of -1 means the current user holds no seat, and the settings dialog
                // receives the negation, which is true when the user is not seated.
                val isMySelfOnMicSeat =
                    ChatRoomManager.chatData.indexOfSeatArray(AppUtils.getUserId()) != -1
                activity.roomDialogManager.updateRoomSettings(
                    activity.presenter.room,
                    isMySelfAdmin,
                    !isMySelfOnMicSeat
                )
                activity.roomDialogManager.showRoomSetting()
            }

            view === binding.ivEllaVioH5 -> activity.roomDialogManager.showRoomIntroduction("https://h5.site.example/prod/dist/whats-team.html")
            view === binding.ivCloseRoom -> activity.roomDialogManager.showExitDialog()
            view === binding.ivShareRoom -> {
                if (activity.presenter.room.isOnline) {
                    activity.roomDialogManager.showRoomShare()
                } else {
                    showToastIfNotEmpty(
                        activity,
                        view.context.getString(R.string.cannot_share_room_hint)
                    )
                }
            }

            view === binding.ivRoomMicQueueLayout -> {
                activity.loadMicApplyList(true)
            }

            view === binding.ivRoomMicControl -> {
                val audienceIndex: Int =
                    ChatRoomManager.chatData.indexOfSeatArray(AppUtils.getUserId())
                // Only a seated user whose seat is not closed can toggle the mic; an audience
                // member with index -1 falls through without any change.
                if (audienceIndex != -1 && !(ChatRoomManager.chatData.seatList[audienceIndex] as LFGSeat).isClosedMic) {
                    // The flag is flipped before the engine call so the engine receives the new
                    // state; a nonzero result flips it back so the flag keeps matching the real
                    // audio state.
                    ChatRoomManager.chatData.isCloseMic = !ChatRoomManager.chatData.isCloseMic
                    val ret = ChatRoomManager.rtcManager.muteLocalAudio(
                        ChatRoomManager.chatData.isCloseMic,
                        isOwnRoom(activity.presenter.room)
                    )
                    // Zero is the success code, and the icon changes only then, so it never shows
                    // a state the engine rejected.
                    if (ret == 0) {
                        // success
                        if (ChatRoomManager.chatData.isCloseMic) {
                            binding.ivRoomMicControl.setImageResource(R.mipmap.icon_chat_room_mic_close)
                        } else {
                            binding.ivRoomMicControl.setImageResource(R.mipmap.icon_chat_room_mic_open)
                        }
                    } else {
                        // recover value
                        ChatRoomManager.chatData.isCloseMic = !ChatRoomManager.chatData.isCloseMic
                    }
                }
            }

            view === binding.sendGiftLottieView -> activity.showGiftPanel(false)
            view === binding.ivReportRoom -> {
                val path = "/router/report"
                navigateRoute(path)
            }

            view === binding.tvRoomNewMessage -> {
                binding.tvRoomNewMessage.visibility = View.GONE
                // Jumping to the last message and re-enabling auto scroll keeps later messages
                // pinned to the bottom.
                binding.rvRoomMessage.scrollToPosition(activity.lastMessagePosition)
                activity.autoScroll = true
            }

            view === binding.tvRoomChat || view === binding.tvGameId -> {
                // The chat view's current text is passed to the input bar as its hint, for clicks
                // on both the chat view and the game id view.
                val editHintText = binding.tvRoomChat.text.toString()
                activity.bottomSheetBar.`show`(editHintText)
            }

            view === binding.tvRoomRank -> {
                val roomId = activity.presenter.room.id
                activity.presenter.run {
                    view.showLoading()
                    // Both requests are subscribed on the IO scheduler so they run concurrently;
                    // zip pairs their results through zipContributionCharm and emits only once
                    // each has emitted.
                    val contributionObs =
                        roomService.getContributionInfo("https://chatroom.service.example/room_contribution/get_room_contribution_info", SimpleRoomDTO(roomId))
                            .subscribeOn(Schedulers.io())
                    val charmObs =
                        roomService.getRoomCharmInfo("https://chatroom.service.example/room_charm/get_room_charm_info", SimpleRoomDTO(roomId))
                            .subscribeOn(Schedulers.io())
                    // If either request fails, the zipped stream fails, so the dialog never opens
                    // with only half of its data and a toast is shown instead.
                    Observable.zip(
                        contributionObs,
                        charmObs,
                        ::zipContributionCharm
                    )
                        .responseAsync(
                            next = {
                                activity.contributionDialog.contributionInfo.value = it.contributionInfo
                                activity.contributionDialog.charmInfo.value = it.charmInfo
                                activity.contributionDialog.show(activity.supportFragmentManager, "contribution")
                            },
                            error = { _, errorMsg -> view.showToast(errorMsg) },
                            complete = { view.dismiss2() }
                        )
                        .let(this::addDisposable)
                }
            }

            view === binding.tvGameCard -> {
                activity.presenter.run {
                    view.showLoading()
                    // The query lists only the current user for the room's product, so the dialog
                    // receives the first result, or null if the response list is empty.
                    communityService
                        .fetchUserServerLevel(
                            dto = QueryRoomGameCardDTO(
                                list = listOf(AppUtils.getUserId()),
                                gameId = room.productId
                            )
                        )
                        .responseAsync(
                            next = { activity.roomDialogManager.showGameCard(it.firstOrNull()) },
                            error = { _, errorMsg -> view.showToast(errorMsg) },
                            complete = { view.dismiss2() }
                        )
                        .let(this::addDisposable)
                }
            }
        }
    }
}
