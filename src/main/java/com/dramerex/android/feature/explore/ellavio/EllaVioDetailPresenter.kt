/*
 * Drives a voice-room detail screen: each method sends a request through the room, token, user,
 * topic or wallet service and reports the result to the EllaVioView it holds. Most calls show the
 * view's loading state first and subscribe through responseAsync or explicit io and main-thread
 * schedulers, then register the disposable with addDisposable. The presenter keeps the current
 * room, which initRoom sets and which the room-bound calls read for room.id, userRoomId or
 * productId. Coroutines launched in the presenter's own scope drive song progress, the game timer
 * and the join-effect loop, while memberQueue and emojis hold state that the callback classes
 * reach through this presenter. Parallel requests are merged with Observable.zip and the companion
 * combiners, which either build one combined response or throw ApiException carrying both
 * messages.
 */
package com.dramerex.android.feature.explore.ellavio

import app.account.RoomApi
import app.account.TokenApi
import app.account.TopicApi
import app.account.UserApi
import app.account.WalletApi
import app.ellavio.callbacks.RoomGiftLoadHandler
import app.ellavio.callbacks.SendGiftCallback
import com.dramerex.android.entity.response.Gift
import javax.inject.Inject
import app.ellavio.callbacks.RoomMemberListener
import app.ellavio.callbacks.EllaVioView
import app.model.user.AppUtils
import app.ext.fetchRoomDetail
import app.ext.fetchRoomUsers
import app.ext.fetchRtcToken
import app.ext.fetchUserServerLevel
import app.ext.responseAsync
import app.ext.userLeavesRoom
import com.dramerex.android.app.AbsScopePresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.QueryRoomGameCardDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomSeatDTO
import com.dramerex.android.entity.dto.RtcTokenDTO
import com.dramerex.android.entity.dto.RtmTokenDTO
import com.dramerex.android.entity.dto.SimpleRoomDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.entity.dto.WearJoinSpecialDTO
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Song
import com.dramerex.android.entity.response.AgoraRtcRtmToken
import com.dramerex.android.entity.response.ContributionCharmBean
import com.dramerex.android.entity.response.Emoji
import com.dramerex.android.entity.response.OnlineTimeBean
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomCharmInfoResp
import com.dramerex.android.entity.response.RoomContributionInfoResp
import com.dramerex.android.entity.response.RoomPage
import com.dramerex.android.entity.response.User
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ArrayBlockingQueue
import app.ellavio.callbacks.AddJoinSpecialMemberCoroutine
import app.ellavio.callbacks.ApiResponseHandler
import app.ellavio.callbacks.ContributionCountdownCoroutine
import app.ellavio.callbacks.RoomRequestErrorConsumer
import app.ellavio.callbacks.SendGiftSuccessConsumer
import app.ellavio.callbacks.HideLoadingAction
import app.ellavio.callbacks.JoinSpecialMemberLoader
import app.ellavio.callbacks.JoinSpecialResponseConsumer
import app.ellavio.callbacks.RoomQueueResponseHandler
import app.ellavio.callbacks.countGameTime
import app.ellavio.callbacks.deletePlaySongInDB
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

/**
 * Acts as the room screen's presenter and as its RoomMemberListener; the two override methods come
 * from these supertypes.
 */
class EllaVioDetailPresenter : AbsScopePresenter(), RoomMemberListener {

    /**
     * Must be assigned before any method runs, since nearly every method calls it; reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var view: EllaVioView
    lateinit var roomService: RoomApi
    lateinit var agoraService: TokenApi
    lateinit var userService: UserApi
    lateinit var communityService: TopicApi
    @Inject lateinit var walletService: WalletApi

    /**
     * Holds an empty Room until initRoom replaces it, so calls made earlier send that default
     * room's id.
     */
    var room: Room = Room()
    /**
     * Lateinit because a timer exists only after startProgress; stopProgress checks isInitialized
     * before cancelling it.
     */
    lateinit var playSongTimerJob: Job
    /**
     * Holds the join-effect loop so that queryJoinSpecialMember can cancel an earlier loop before
     * starting a new one.
     */
    private var pageJob: Job? = null
    /**
     * Stays null until the game timer first starts, which is the condition loadGameTime tests.
     */
    var sessionJob: Job? = null
    var countdownJob: Job? = null
    /**
     * startGameTime resets this to 0 each time it restarts the timer.
     */
    var roomStatus: Int = 0
    /**
     * Bounded at 500 members, and fair, so threads waiting on it are served in arrival order.
     */
    val memberQueue = ArrayBlockingQueue<Member>(500, true)
    val emojis = mutableListOf<Emoji>()
    /**
     * Page number for the user list; loadRoomList resets it to 1 on refresh, and nothing in this
     * class advances it.
     */
    var pageIndex: Int = 1

    /**
     * Sends the room id plus the chosen position; success has no handler, so only the loading
     * dismissal and error toast reach the view.
     */
    override fun selectPage(position: Int) {
        view.showLoading()
        val disposable = roomService.setRoomAdmin("https://chatroom.service.example/mobile/room_mic/users_of_mic", RoomDetailDTO(roomId = room.id).also {
            // Position 0 leaves the DTO's own default in place; e.g. selectPage(3) sends position
            // 3, selectPage(0) sends no explicit position.
            if (position != 0){
                it.position = position
            }
        }).responseAsync(next = { }, error = { _, errorMsg -> view.showToast(errorMsg) }, complete = { view.dismiss2() })
        addDisposable(disposable)
    }

    /** Opens the member's panel (not seated). */
    fun forwardMember(member: Member) = setMemberMuted(member, false)

    /** Takes over the room passed in by the screen's caller. */
    fun initRoom(room: Room) {
        this.room = room
    }

    /** Leaves the room [roomId] on the server (a room still held by the float). */
    fun exitRoom(roomId: Int) {
        addDisposable(roomService.userLeavesRoom(RoomDetailDTO(roomId = roomId)).responseAsync())
    }

    /**
     * Fetches the member's user detail and game card in parallel, copies both onto the member, and
     * only then asks the view to show the member panel with isOnMic.
     */
    override fun setMemberMuted(member: Member, isOnMic: Boolean) {
        view.showLoading()
        val getUserInfo = userService.getUserDetail(SimpleUserDTO(member.userId))
        // Queries the game card for the room's productId with a one-element list holding just this
        // member's id.
        val getUserGameCard = communityService.fetchUserServerLevel(
                QueryRoomGameCardDTO(room.productId, arrayListOf(member.userId)))
        // Zip emits only after both requests answer; if either is not ok, zipMemberDetails throws
        // and the error path shows the combined message.
        val disposable = Observable.zip(getUserInfo, getUserGameCard,
                BiFunction<Response<*>, Response<*>, Response<Boolean>> { t1, t2 ->
                    zipMemberDetails(member, t1, t2)
                })
                .responseAsync(next = { view.showMemberInfo(member, isOnMic) },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = { view.dismiss2() })
        addDisposable(disposable)
    }

    fun dressUpOrRemove(removed: Boolean, type: String) {
        view.showLoading()
        val disposable = roomService.wearJoinSpecial(
                "https://chatroom.service.example/mobile/user_join_special/dress_up_or_remove",
                WearJoinSpecialDTO(!removed, type)
        ).responseAsync(next = { view.onJoinSpecialChanged(removed) },
                error = { _, errorMsg -> view.showToast(errorMsg) },
                complete = { view.dismiss2() })
        addDisposable(disposable)
    }

    // Zip combiners: merge two responses, or fail with the combined error message.
    companion object {
        /**
         * The first response must carry the RTC token and the second the RTM token, both as
         * Strings; the order of the arguments decides which is which.
         */
        @JvmStatic
        fun zipAgoraTokens(t1 : Response<*>, t2 : Response<*>) : Response<AgoraRtcRtmToken>{
            if (t1.isOk && t2.isOk) {
                val rtcToken = t1.data as String
                val rtmToken = t2.data as String
                return Response.createZipData(AgoraRtcRtmToken(rtcToken, rtmToken))
            } else {
                val errStr = Response.createZipErrorMsg(t1, t2)
                throw ApiException(errStr)
            }
        }

        /**
         * The combined response only carries true; the wallet data and the gift page's datas
         * travel out through the two Ref holders, which the caller reads after the zip emits.
         */
        @JvmStatic
        fun zipWalletAndGift(wallet: Ref.ObjectRef<Any?>, gift: Ref.ObjectRef<Any?>, t : Response<*>, t2: Response<*>): Response<Boolean> {
            if (t.isOk && t2.isOk) {
                wallet.element = t.data
                gift.element = (t2.data as RoomPage<*>).datas
                return Response.createZipData(true)
            }
            throw ApiException(Response.createZipErrorMsg(t, t2))
        }

        /**
         * The first response must hold a RoomContributionInfoResp and the second a
         * RoomCharmInfoResp, or the casts throw ClassCastException.
         */
        @JvmStatic
        fun zipContributionCharm(future: Response<*>, past: Response<*>): Response<ContributionCharmBean> {
            return if (future.isOk && past.isOk) {
                val roomContributionInfoResp = future.data as RoomContributionInfoResp
                val roomCharmInfoResp = past.data as RoomCharmInfoResp
                Response.createZipData(ContributionCharmBean(roomContributionInfoResp, roomCharmInfoResp))
            } else {
                val errStr = Response.createZipErrorMsg(future, past)
                throw ApiException(errStr)
            }
        }

        /**
         * Mutates the given member in place: profile fields come from the User in t and the card
         * list from body, so the member is complete before the success callback sees it.
         */
        @JvmStatic
        fun zipMemberDetails(it: Member, t: Response<*>, body: Response<*>): Response<Boolean> {
            return if (t.isOk && body.isOk) {
                it.isFollow = (t.data as User).isFollowed
                it.userLevel = (t.data as User).userLevel
                it.name = (t.data as User).nickname
                it.headImg = (t.data as User).headImg
                it.sex = (t.data as User).sex
                it.memberType = (t.data as User).memberType
                it.userAvatarFrame = (t.data as User).userAvatarFrame
                it.cards = body.data as List<Nothing>
                it.isLegends = (t.data as User).legends
                it.merchantLevel = (t.data as User).merchantLevel
                Response.createZipData(true)
            } else {
                throw ApiException(Response.createZipErrorMsg(t, body))
            }
        }
    }

    /**
     * isUnfollow true sends CANCELED and tells the view the follow state is now false; false sends
     * FOLLOWED and reports true.
     */
    fun followMember(isUnfollow: Boolean, member: Member) {
        view.showLoading()
        val disposable = userService.followOrCancel(UserFollowedDTO(AppUtils.getUserId(), member.getUserId(), if (isUnfollow) "CANCELED" else "FOLLOWED"))
                .responseAsync(next = { view.onFollowChanged(!isUnfollow) },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = { view.dismiss2() })
        addDisposable(disposable)
    }

    /**
     * Requests the RTC token (attendee role, channel named by userRoomId as a string) and the RTM
     * token in parallel on the io scheduler; the view receives both with the room and the thread
     * flag.
     */
    fun joinRoom(room: Room, thread: Boolean) {
        val rtcTokenDTO = RtcTokenDTO(room.userRoomId.toString(), "Role_Attendee", AppUtils.getUserId())
        val rtcTokenObservable = agoraService.fetchRtcToken(rtcTokenDTO).subscribeOn(Schedulers.io())
        val rtmTokenDTO = RtmTokenDTO(AppUtils.getUserId())
        val rtmTokenObservable = agoraService.getRtmToken("https://chatroom.service.example/agora/gen_rtm_token", rtmTokenDTO)
                .subscribeOn(Schedulers.io())
        val disposable = Observable.zip(rtcTokenObservable, rtmTokenObservable,
                BiFunction<Response<*>, Response<*>, Response<AgoraRtcRtmToken>> { t1, t2 ->
                    zipAgoraTokens(t1, t2)
                })
                .responseAsync(next = { token -> view.onAgoraTokenReady(token, room, thread) },
                        error = { _, errorMsg -> view.showToast(errorMsg) })
        addDisposable(disposable)
    }

    /**
     * A refresh restarts at page 1 and shows loading, which only a refresh dismisses; a
     * non-refresh call loads the current pageIndex silently.
     */
    fun loadRoomList(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
            view.showLoading()
        }
        val disposable = roomService.fetchRoomUsers(RoomListDTO(
                page = com.dramerex.android.entity.dto.RoomPage(pn = pageIndex),
                userRoomId = room.userRoomId))
                .responseAsync(next = { view.showRoomList(it) },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = {
                            if (isRefresh) {
                                view.dismiss2()
                            }
                        })
        addDisposable(disposable)
    }

    /**
     * Loads one room's detail by id for the view, wrapped in show and dismiss of the loading
     * state.
     */
    fun loadRoomDetail(roomId: Int) {
        view.showLoading()
        val disposable = roomService.fetchRoomDetail(RoomDetailDTO(roomId = roomId))
                .responseAsync(next = { view.showRoomDetail(it) },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = { view.dismiss2() })
        addDisposable(disposable)
    }

    /**
     * Loads the seat list of the given room without any loading indicator; failures only show a
     * toast.
     */
    fun loadRoomMicInfo(roomId: Int) {
        val disposable = roomService.getLfgSeats("https://chatroom.service.example/mobile/room/query_room_mic_info", SimpleRoomDTO(roomId))
                .responseAsync(next = { seats: List<LFGSeat> -> view.showMicSeats(seats) },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = { })
        addDisposable(disposable)
    }

    /**
     * Toggles the seat at index in the current room; success has no handler, only dismissal and
     * the error toast.
     */
    fun toggleMicrophone(index: Int) {
        view.showLoading()
        val disposable = roomService.updateSeatState("https://chatroom.service.example/mobile/room_mic/microphone_turn_on_close", RoomSeatDTO(index, roomId = room.id))
                .responseAsync(next = { },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = { view.dismiss2() })
        addDisposable(disposable)
    }

    /**
     * Loading is hidden in next after the room info has been shown, or in error on failure.
     */
    fun refreshRoomInfo(mustLoading: Boolean) {
        if (mustLoading) {
            view.showLoading()
        }

        // With no complete handler, dismissal sits in both next and error; when mustLoading is
        // false neither branch touches the loading state.
        val disposable = roomService.fetchRoomDetail(RoomDetailDTO(roomId = room.id))
                .responseAsync(next = {
                    view.showRoomInfo(it)
                    if (mustLoading) {
                        view.dismiss2()
                    }
                }, error = { _, errorMsg ->
                    view.showToast(errorMsg)
                    if (mustLoading) {
                        view.dismiss2()
                    }
                })
        addDisposable(disposable)
    }

    /**
     * Cancels the given member's mic application in the current room and tells the view on
     * success.
     */
    fun cancelMicApply(member: Member) {
        val disposable = roomService.setRoomState("https://chatroom.service.example/mobile/room_apply_mic/cancel",
                RoomDetailDTO(roomId = room.id, userId = member.userId))
                .responseAsync(next = { view.onMicApplyCanceled() },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = { view.dismiss2() })
        addDisposable(disposable)
    }

    /**
     * Going online is silent: no loading and no error toast; going offline shows loading, reports
     * errors and dismisses on completion.
     */
    fun setRoomOnline(isOpen: Boolean) {
        if (!isOpen) {
            view.showLoading()
        }

        // Positional arguments: the room id first and the ONLINE or OFFLINE status fourth, all
        // other fields null.
        val disposable = roomService.getOnlineTime("https://chatroom.service.example/mobile/room/on_off_line", RoomDetailDTO(room.id, null,
                null, if (isOpen) "ONLINE" else "OFFLINE", null, null, null, null))
                .responseAsync(next = { onlineTime: OnlineTimeBean -> view.onOnlineStatusChanged(isOpen, onlineTime) },
                        error = { _, errorMsg ->
                            if (!isOpen) {
                                view.showToast(errorMsg)
                            }
                        },
                        complete = {
                            if (!isOpen) {
                                view.dismiss2()
                            }
                        })
        addDisposable(disposable)
    }

    /**
     * Waits a second, then increments and reports; e.g. startSecond 10 and duration 12 report 11
     * and then 12, then the loop ends. If startSecond is already at or past duration nothing is
     * reported.
     */
    fun startProgress(startSecond: Int, duration: Int) {
        var second = startSecond
        // Ticks once per second and reports the play progress of the current song.
        playSongTimerJob = launch {
            while (second < duration) {
                delay(1000)
                second++
                view.updatePlaySongProgress(second, duration)
            }
        }
    }

    /**
     * Does nothing when startProgress has never run.
     */
    fun stopProgress() {
        if (this::playSongTimerJob.isInitialized) {
            playSongTimerJob.cancel()
        }
    }

    /**
     * Passes the songs to the view from a coroutine in the presenter's scope rather than directly.
     */
    fun updateSongs(vararg playSong: Song) {
        launch {
            view.updatePlaySongs(*playSong)
        }
    }

    /**
     * Removes the given member from the mic in the current room, with loading shown until the
     * request completes.
     */
    fun takeMemberDownMic(member: Member) {
        view.showLoading()
        val disposable = roomService.blockRoom("https://chatroom.service.example/mobile/room_mic/users_down_mic",
                RoomDetailDTO(roomId = room.id, userId = member.userId))
                .responseAsync(next = { },
                        error = { _, errorMsg -> view.showToast(errorMsg) },
                        complete = { view.dismiss2() })
        addDisposable(disposable)
    }


    /** The room service under the names the callbacks use for it. */
    val service: RoomApi get() = roomService
    val api: RoomApi get() = roomService
    val apiService: RoomApi get() = roomService

    /** Queues a member whose join effect is to be played (see [queryJoinSpecialMember]). */
    fun updateMember(member: Member) {
        // Each call launches its own coroutine to run the add step for this member.
        launch { AddJoinSpecialMemberCoroutine(this@EllaVioDetailPresenter, member)() }
    }

    /** Plays the join effect of each queued member, one after another, while the screen lives. */
    fun queryJoinSpecialMember() {
        // Cancelling first keeps repeated calls from stacking several loops on the same queue.
        pageJob?.cancel()
        pageJob = launch {
            // Repeats load until the job is cancelled, checking isActive between loads.
            while (isActive) {
                JoinSpecialMemberLoader(this@EllaVioDetailPresenter).load()
            }
        }
    }

    /** Opens the join-effect list of the current user. */
    fun joinMySpecialTeamRooms() {
        view.showLoading()
        // The same action goes to the success and error consumers, so either outcome can hide the
        // loading state.
        val complete = HideLoadingAction(this)
        // Subscribes with consumer objects instead of responseAsync, so threading is set here: io
        // for the request, main thread for the consumers.
        addDisposable(roomService.getJoinSpecials("https://chatroom.service.example/mobile/user_join_special/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JoinSpecialResponseConsumer<Any>(null, complete, null, this), RoomRequestErrorConsumer<Any>(complete, this)))
    }

    /** Loads what a joined room shows: its seats, its emojis and, in queue mode, the mic queue. */
    fun loadRoomData(roomId: Int) {
        // Seats and emojis load in parallel; the mic queue joins only for rooms in queue mode.
        loadRoomMicInfo(roomId)
        addDisposable(roomService.getEmojis("https://chatroom.service.example/mobile/emoji/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiResponseHandler<Any>(null, null, null, this, false), RoomRequestErrorConsumer<Any>(null, this)))
        if (room.isQueueUp) {
            queryMicList(false)
        }
    }

    /** Loads the mic queue; [showDialog] opens the queue sheet with it. */
    fun queryMicList(showDialog: Boolean) {
        // showDialog is handed to the response handler, which decides whether the queue sheet
        // opens.
        addDisposable(roomService.getApplyMicUser("https://chatroom.service.example/mobile/room_apply_mic/list", RoomDetailDTO(roomId = room.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RoomQueueResponseHandler<Any>(null, null, null, this, showDialog), RoomRequestErrorConsumer<Any>(null, this)))
    }

    /** Takes the empty seat at [position]. */
    fun applySeat(position: Int) {
        view.showLoading()
        // Success has no handler here; only the error toast and the loading dismissal are wired.
        addDisposable(roomService.updateSeat("https://chatroom.service.example/mobile/room_mic/users_on_mic", RoomSeatDTO(position, roomId = room.id))
                .responseAsync(error = { _, errorMsg -> view.showToast(errorMsg) }, complete = { view.dismiss2() }))
    }

    /** Accepts the host's invitation to a seat. */
    fun acceptMicInvite() {
        // Sends the current user's id, not a member's, since the invited user accepts for
        // themselves.
        addDisposable(roomService.setRoomState("https://chatroom.service.example/mobile/room_apply_mic/accept_invite",
                RoomDetailDTO(roomId = room.id, userId = AppUtils.getUserId()))
                .responseAsync(error = { _, errorMsg -> view.showToast(errorMsg) }))
    }

    /** Removes a played song from the local play list. */
    fun deletePlaySong(song: Song) {
        // Deletes the song's local record in a coroutine of the presenter's scope.
        launch { deletePlaySongInDB(song) }
    }

    /** Starts counting the game's seconds from zero. */
    fun startGameTime() {
        // Cancels any running timer first so only one counter runs, then resets roomStatus before
        // counting again.
        sessionJob?.cancel()
        roomStatus = 0
        sessionJob = launch { countGameTime() }
    }

    /** The owner of a room already in game resumes counting its time. */
    fun loadGameTime() {
        // Starts only for a room in IN_GAME with no timer ever started here; after one start,
        // sessionJob stays non-null, so later calls do nothing.
        if (room.fleetStatus == "IN_GAME" && sessionJob == null) {
            startGameTime()
        }
    }

    /** The users of the room, first page. */
    fun loadRoomUsers() = loadRoomList(false)

    /** Asks the server whether the user may talk and chat here; a refusal shows its message. */
    fun loadChatPermission() {
        // Success is not handled here; only a refusal or failure reaches the view, as a toast.
        addDisposable(roomService.checkUserInVoice()
                .responseAsync(error = { _, errorMsg -> view.showToast(errorMsg) }))
    }

    /**
     * coroutineScope suspends the caller until the countdown and any children it starts finish;
     * the LongRef lets caller and countdown share the remaining value.
     */
    suspend fun runContributionCountdown(countdown: Ref.LongRef) = coroutineScope {
        with(ContributionCountdownCoroutine(countdown, this@EllaVioDetailPresenter)) { runCountdown() }
    }

    /**
     * Readies the gift sheet once the room is joined: builds it on first use and puts the wallet
     * balance in it (SendGiftSuccessConsumer).
     */
    fun sendFreeGift() {
        // Uses explicit io and main-thread schedulers because it subscribes consumer objects
        // directly, with no loading action on error.
        addDisposable(walletService.getWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendGiftSuccessConsumer<Any>(null, null, null, this), RoomRequestErrorConsumer<Any>(null, this)))
    }

    /** Shows the wallet's current balance in the open gift dialog. */
    fun loadWallet() {
        // Casts the view to EllaVioDetailActivity, so this only works when that activity is the
        // view; with no open gift dialog the balance is not set.
        addDisposable(walletService.getWallet().responseAsync(
                next = { wallet -> (view as EllaVioDetailActivity).roomDialogManager.sendGiftDialog?.setBalance(wallet.balance) },
                error = { _, errorMsg -> view.showToast(errorMsg) }))
    }

    /**
     * Loads the wallet and the room's gifts together, then (RoomGiftLoadHandler) the gift dialog
     * for [members]; [isSingle] shows the one member instead of the member list.
     */
    fun showGiftDialog(members: List<Member>, isSingle: Boolean) {
        // The Ref holders are filled by zipWalletAndGift on the io thread and read by
        // RoomGiftLoadHandler on the main thread after the zip emits.
        view.showLoading()
        val wallet = Ref.ObjectRef<Any?>()
        val gifts = Ref.ObjectRef<Any?>()
        val complete = HideLoadingAction(this)
        // Both requests run together; the gift list asks for page 1 with up to 100 items for the
        // current room.
        addDisposable(Observable.zip(walletService.getWallet(),
                roomService.getRoomGifts("https://chatroom.service.example/mobile/gift/list",
                        RoomListDTO(page = com.dramerex.android.entity.dto.RoomPage(pn = 1, ps = 100), roomId = room.id)),
                BiFunction<Response<*>, Response<*>, Response<Boolean>> { t1, t2 -> zipWalletAndGift(wallet, gifts, t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RoomGiftLoadHandler<Any>(null, null, null, this, gifts, members, isSingle, wallet),
                        RoomRequestErrorConsumer<Any>(complete, this)))
    }

    /**
     * Loads the second gift page and opens the gift dialog with [gifts] first, then shows
     * [balance] in it.
     */
    fun loadGiftList(gifts: List<*>, members: List<Member>, isSingle: Boolean, balance: Long) {
        // Hides loading only after the balance is set in the dialog, or on failure through the
        // error consumer.
        val complete = HideLoadingAction(this)
        // The suppression covers the cast of gifts to List<Gift>, whose element type is not
        // checked at runtime.
        @Suppress("UNCHECKED_CAST")
        addDisposable(roomService.getRoomGiftHistory("https://chatroom.service.example/mobile/gift/vip_list",
                RoomListDTO(page = com.dramerex.android.entity.dto.RoomPage(pn = 1, ps = 100), roomId = room.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendGiftCallback<Any>(null, {
                    (view as EllaVioDetailActivity).roomDialogManager.sendGiftDialog?.setBalance(balance)
                    complete()
                }, null, this, gifts as List<Gift>, members, isSingle, room.id.toLong()),
                        RoomRequestErrorConsumer<Any>(complete, this)))
    }

}
