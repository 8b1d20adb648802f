/*
 * Loads a game's selectable attributes and applies them to the team-room screen. loadMatches shows
 * loading, fetches the attributes on the IO scheduler and delivers the result on the main thread
 * to ResponseConsumer or, on failure, to ErrorConsumer; both hide the loading state. The
 * subscription is registered with addDisposable so the presenter can dispose it. view must be
 * assigned before loadMatches runs, since both consumers read it.
 */
package com.dramerex.android.feature.explore.voice.team

import android.view.View
import app.account.MeetApi
import app.account.RoomApi
import feature.explore.voice.team.event.TeamEventListener
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.EpalMatchConditionDTO
import com.dramerex.android.entity.response.MeetProductType
import com.dramerex.android.entity.response.Response
import app.ext.fetchProductAttrs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * 开黑房 presenter
 *
 */

class EllaVioPresenter : AbsPresenter() {

    var pendingCount = 0
    var timestamp: Long = 0
    /**
     * lateinit, so using the presenter before assigning it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: TeamEventListener
    lateinit var roomService: RoomApi
    lateinit var service: MeetApi

    /**
     * 加载游戏属性，然后初始化可选项
     */
    fun loadMatches(productFeatureId: Int) {
        // If ResponseConsumer throws, RxJava's lambda subscriber routes the exception to
        // ErrorConsumer, so dismiss2 still runs and the message is shown.
        view.showLoading()
        // With a null nextHandler, ResponseConsumer takes the branch that writes the result
        // straight into EllaVioFragment.
        service.fetchProductAttrs(condition = EpalMatchConditionDTO(productFeatureId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ResponseConsumer(null, { view.dismiss2() }, null, this),
                        ErrorConsumer({ view.dismiss2() }, this),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                )
                .let { addDisposable(it) }
    }

    /**
     * With a null nextHandler, presenter.view must be a EllaVioFragment, or the cast throws.
     * completeHandler runs on every path except the thrown ApiException.
     */
    class ResponseConsumer(
            private val nextHandler: ((Any?) -> Unit)?,
            private val completeHandler: (() -> Unit)?,
            private val errorCodeHandler: ((String, String) -> Unit)?,
            private val presenter: EllaVioPresenter
    ) : Consumer<Any> {

        /**
         * Anything other than a Response fails the cast with ClassCastException.
         */
        override fun accept(any: Any) {
            val response: Response<*> = any as Response<*>
            if (response.isOk) {
                if (nextHandler == null) {
                    // Null data falls back to a reflectively created empty MeetProductType, which
                    // needs a no-argument constructor.
                    val meetProductType: MeetProductType = response.data as MeetProductType? ?: MeetProductType::class.java.newInstance()
                    val fragment: EllaVioFragment = presenter.view as EllaVioFragment
                    fragment.gameAttr = meetProductType
                    // Each list sets both a need flag and its group's visibility; for example an
                    // empty or null serverList gives needRegion false and teamServerGroup GONE.
                    fragment.needRegion = !meetProductType.serverList.isNullOrEmpty()
                    fragment.binding.teamServerGroup.visibility = if (meetProductType.serverList.isNullOrEmpty()) View.GONE else View.VISIBLE
                    fragment.needRole = !meetProductType.roleList.isNullOrEmpty()
                    fragment.binding.teamPositionGroup.visibility = if (meetProductType.roleList.isNullOrEmpty()) View.GONE else View.VISIBLE
                    fragment.needLevel = !meetProductType.levelList.isNullOrEmpty()
                    fragment.binding.teamLevelGroup.visibility = if (meetProductType.levelList.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Runs only after all three flags and groups are set, so it sees the final
                    // state.
                    fragment.updateConfirmButton()
                    completeHandler?.invoke()
                } else {
                    nextHandler.invoke(response.data)
                    completeHandler?.invoke()
                }
            } else {
                when {
                    // token expired: notify and go to login
                    response.errorCode == "10050001" -> {
                        // The handler runs before the toast and the navigation to the login route.
                        completeHandler?.invoke()
                        EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                        ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
                    }
                    // With no errorCodeHandler, the thrown exception reaches ErrorConsumer through
                    // the subscriber.
                    errorCodeHandler == null -> {
                        throw ApiException(response.errorMsg)
                    }
                    else -> {
                        // A null code or message is passed on as an empty string.
                        errorCodeHandler.invoke(response.errorCode
                                ?: "", response.errorMsg ?: "")
                        completeHandler?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Handles stream errors, including ApiExceptions thrown by ResponseConsumer.
     */
    class ErrorConsumer(
            private val completeHandler: (() -> Unit)?,
            private val presenter: EllaVioPresenter
    ) : Consumer<Any> {
        override fun accept(t: Any) {
            // Logs the throwable and shows the message returned by logErrorAndGetMessage.
            val errorMsg = t as Throwable
            presenter.view.showMessage(
                    CommonUtils.logErrorAndGetMessage("responseAsync error -> ${errorMsg.localizedMessage}", errorMsg))
            completeHandler?.invoke()
        }
    }

}
