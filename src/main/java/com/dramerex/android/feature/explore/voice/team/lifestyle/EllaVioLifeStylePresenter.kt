/*
 * Creates or updates a room of type FLEET through RoomApi. Requests run on the io scheduler, and
 * their results come back on the main thread to the nested Consumer classes. saveRoom chooses
 * update or create from roomId. After a successful update, a second request, checkOpenRoomNumber,
 * either opens the room detail or sends the user to the subscription page. Each success consumer
 * branches the same way: an ok response runs next or a default view action, the session error code
 * logs out and opens login, and any other code goes to errorCodeInvoke or is thrown. The consumers
 * read view, roomService and roomId back from the presenter, so these fields must be set before
 * either entry method is called.
 */
package com.dramerex.android.feature.explore.voice.team.lifestyle

import android.net.Uri
import app.account.ContentCheckApi
import app.account.RoomApi
import app.api.ApiErrorCode
import app.ext.saveRoom
import app.feature.ellavio.topic.EllaVioLifeStyleCallback
import app.ext.navigation
import app.ext.transform
import app.ext.updateRoom
import app.model.user.AppUtils as LoginManager
import app.util2.toast
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import com.dramerex.android.event.OnRoomEditSuccess
import com.dramerex.android.feature.subscribe.SubscribeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class EllaVioLifeStylePresenter : AbsPresenter() {

    lateinit var view: EllaVioLifeStyleCallback
    lateinit var roomService: RoomApi
    lateinit var roomStore: ContentCheckApi
    /**
     * Zero means there is no existing room, so saveRoom creates one. Any other value makes
     * saveRoom update that room, and SaveRoomConsumer and UpdateRoomConsumer reuse it for the
     * follow-up check and the detail screen.
     */
    var roomId = 0
    var timestamp = 0L
    var pageUri: Uri? = null

    /**
     * With roomId 42, dto.id becomes 42 and updateRoom runs, with its response going to
     * SaveRoomConsumer. With roomId 0, dto.id is left untouched and roomService.saveRoom creates
     * the room, and CreateRoomConsumer then opens the detail of the returned room. Only the create
     * branch passes dismiss2 as complete.
     */
    fun saveRoom(dto: RoomDTO) {
        dto.type = "FLEET"
        // The if expression yields the Disposable of whichever branch ran, so addDisposable below
        // tracks it in both cases.
        val disposable = if (roomId != 0) {
            dto.id = roomId
            updateRoom(
                roomService,
                dto = dto
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SaveRoomConsumer(
                        this
                    ),
                    SaveRoomErrorConsumer(this)
                )
        } else {
            roomService.saveRoom(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CreateRoomConsumer(
                        { view.dismiss2() },
                        this
                    ),
                    CreateRoomErrorConsumer(
                        { view.dismiss2() },
                        this
                    )
                )
        }
        addDisposable(disposable)
    }

    /**
     * Goes through updateRoom, not roomService.saveRoom, and does not copy roomId into room.id, so
     * the id already on the dto decides which room is written. On success, RoomEditSuccessConsumer
     * posts OnRoomEditSuccess and finishes the host activity.
     */
    fun createRoom(room: RoomDTO) {
        room.type = "FLEET"
        val disposable = updateRoom(
            roomService,
            dto = room
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RoomEditSuccessConsumer(
                    { view.dismiss2() },
                    this
                ),
                RoomEditErrorConsumer(
                    { view.dismiss2() },
                    this
                )
            )
        addDisposable(disposable)
    }

    /**
     * saveRoom builds this with only the presenter, so next, complete and errorCodeInvoke are null
     * there. An ok response therefore always takes the check branch, and any failing code other
     * than the session code throws ApiException. RxJava's lambda observer passes that exception on
     * to SaveRoomErrorConsumer.
     */
    class SaveRoomConsumer(
        private val presenter: EllaVioLifeStylePresenter,
        private val next: ((Any?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            // The stream must emit a Response. Any other type raises ClassCastException, which
            // also ends up in the error consumer.
            val response = it as Response<*>
            if (response.isOk) {
                if (next == null) {
                    // Checks the same roomId that was just written into dto.id. UpdateRoomConsumer
                    // receives dismiss2 as complete, plus an error-code handler that replaces the
                    // default throw.
                    val disposable =
                        presenter.roomService.checkOpenRoomNumber(
                            roomDetail = RoomDetailDTO(id = presenter.roomId)
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                UpdateRoomConsumer(
                                    { presenter.view.dismiss2() },
                                    { code, msg ->
                                        if (code == ApiErrorCode.OPEN_ROOM_VIP.code) {
                                            // Assumes the view is a EllaVioLifeStyleFragment; any
                                            // other view type throws ClassCastException here. The
                                            // value 15 is passed through unchanged.
                                            val f = presenter.view as EllaVioLifeStyleFragment
                                            SubscribeActivity.launchIfMember(
                                                f.requireContext(),
                                                15
                                            )
                                        } else {
                                            // Any code other than the VIP one shows the server
                                            // message, and dismiss2 then runs as
                                            // UpdateRoomConsumer's complete.
                                            presenter.view.showMessage(msg)
                                        }
                                    },
                                    presenter
                                ),
                                UpdateRoomErrorConsumer(
                                    { presenter.view.dismiss2() },
                                    presenter
                                )
                            )

                    presenter.addDisposable(disposable)

                    // Runs right after the check is subscribed, not when it finishes, so a
                    // caller's complete fires before the check result arrives.
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // Token expired: log out and open the login page
                complete?.invoke() ?: presenter.view.dismiss2()
                // complete, or dismiss2 when there is none, runs before logout and navigation, so
                // the dialog is gone before the login page opens.
                EpalApplication.instance?.toast(response.errorMsg)
                LoginManager.logout(EpalApplication.instance)
                navigation("/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    // The throw leaves complete uncalled here, so dismissing is left to the error
                    // consumer.
                    throw ApiException(response.errorMsg)
                }
                // A missing code or message is passed on as an empty string, so the handler never
                // receives null.
                errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Unlike the other error consumers, this one calls dismiss2 itself, because saveRoom gives
     * SaveRoomConsumer and this consumer no complete. If a caller did pass dismiss2 as complete,
     * it would run twice.
     */
    class SaveRoomErrorConsumer(
        private val presenter: EllaVioLifeStylePresenter,
        private val complete: (() -> Unit)? = null
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val throwable = it as Throwable
            Timber.e("responseAsync error -> ${throwable.localizedMessage}")
            // The transform extension turns the throwable into the text passed to showMessage,
            // while the raw localizedMessage goes only to the log.
            val message = throwable.transform()

            presenter.view.dismiss2()
            presenter.view.showMessage(message)
            complete?.invoke()
        }
    }

    /**
     * complete comes first in the parameter list, so saveRoom passes the dismiss lambda
     * positionally ahead of the presenter.
     */
    class CreateRoomConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: EllaVioLifeStylePresenter,
        private val next: ((Any?) -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val response = it as Response<*>
            if (response.isOk) {
                if (next == null) {
                    // A null data falls back to a new Room(), so the detail screen receives that
                    // default object's id. Data that is not a Room throws ClassCastException,
                    // which reaches CreateRoomErrorConsumer.
                    val data = (response.data ?: Room()) as Room
                    val fragment =
                        presenter.view as EllaVioLifeStyleFragment
                    fragment.openEllaVioDetail(data.id)
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // Token expired: log out and open the login page
                complete?.invoke()
                // Unlike the same branch in SaveRoomConsumer, there is no fallback to dismiss2
                // here; the caller's complete does the dismissing.
                EpalApplication.instance?.toast(response.errorMsg)
                LoginManager.logout(EpalApplication.instance)
                navigation("/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(response.errorMsg)
                }
                errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Receives errors thrown inside the stream and ApiException thrown by CreateRoomConsumer. It
     * shows the transformed message and then runs complete, which is dismiss2 in saveRoom.
     */
    class CreateRoomErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: EllaVioLifeStylePresenter
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val throwable = it as Throwable
            Timber.e("responseAsync error -> ${throwable.localizedMessage}")

            presenter.view.showMessage(throwable.transform())
            complete?.invoke()
        }
    }

    /**
     * The default success path opens presenter.roomId rather than any id from the response, so it
     * assumes roomId still holds the room that was checked.
     */
    class UpdateRoomConsumer(
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: EllaVioLifeStylePresenter,
        private val next: ((Any?) -> Unit)? = null
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val response = it as Response<*>
            if (response.isOk) {
                if (next == null) {
                    val fragment =
                        presenter.view as EllaVioLifeStyleFragment
                    // With roomId 42 set by saveRoom, a successful check opens the detail for 42.
                    fragment.openEllaVioDetail(presenter.roomId)
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // Token expired: log out and open the login page
                complete?.invoke()
                EpalApplication.instance?.toast(response.errorMsg)
                LoginManager.logout(EpalApplication.instance)
                navigation("/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(response.errorMsg)
                }
                // SaveRoomConsumer supplies this handler, so failed checks are turned into the
                // subscription launch or a message instead of an exception.
                errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Pairs with UpdateRoomConsumer. The message is shown first and dismiss2, passed as complete,
     * runs afterwards.
     */
    class UpdateRoomErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: EllaVioLifeStylePresenter
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val throwable = it as Throwable
            Timber.e("responseAsync error -> ${throwable.localizedMessage}")

            presenter.view.showMessage(throwable.transform())
            complete?.invoke()
        }
    }

    /**
     * Handles createRoom results. The default path reports the edit by event and closes the screen
     * instead of opening the detail.
     */
    class RoomEditSuccessConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: EllaVioLifeStylePresenter,
        private val next: ((Any?) -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val response = it as Response<*>
            if (response.isOk) {
                if (next == null) {
                    val fragment =
                        presenter.view as EllaVioLifeStyleFragment
                    // The event is posted before the activity is finished. If the fragment has no
                    // activity, finish is skipped, but complete still runs.
                    EventBus.getDefault().post(OnRoomEditSuccess())
                    fragment.activity?.finish()
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // Token expired: log out and open the login page
                complete?.invoke()
                EpalApplication.instance?.toast(response.errorMsg)
                LoginManager.logout(EpalApplication.instance)
                navigation("/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(response.errorMsg)
                }
                errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Same handling as the other error consumers: log, show the transformed message, then run
     * complete, which createRoom sets to dismiss2.
     */
    class RoomEditErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: EllaVioLifeStylePresenter
    ) : Consumer<Any> {
        override fun accept(it: Any) {
            val throwable = it as Throwable
            Timber.e("responseAsync error -> ${throwable.localizedMessage}")

            presenter.view.showMessage(throwable.transform())
            complete?.invoke()
        }
    }

}
