/*
 * Drives a game skill settings screen: it loads the game dictionary list, uploads a cover picture,
 * checks text, and saves a new or edited skill. Each call builds an RxJava request that runs on
 * the io scheduler and delivers on the main thread. The resulting disposable goes to
 * addDisposable. The lateinit view, service and ossService fields must be set before any method
 * runs. The nested consumers turn each response into view updates. ResponseHandler and
 * TabResponseHandler cast view to GameSettingActivity when no next callback is given, so the view
 * must be that activity.
 */
package com.dramerex.android.feature.become.gsetting

import app.account.ContentCheckApi
import app.account.SkillApi
import app.become.gsetting.ApiResponseHandler
import app.become.gsetting.AsyncErrorLogger
import app.become.gsetting.AsyncErrorLoggerWithCallback
import app.become.gsetting.CoverUploadResponseHandler
import app.become.gsetting.GameSettingView
import app.become.gsetting.AddSkillHideLoadingAction
import app.become.gsetting.EditSkillHideLoadingAction
import app.become.gsetting.SaveResponseConsumer
import app.become.gsetting.Step2ErrorCallback
import app.ext.checkText
import app.log.AppLogger
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.GameDictDTO
import com.dramerex.android.entity.dto.SkillDTO
import com.dramerex.android.entity.dto.TextCheckDTO
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class GameSettingPresenter : AbsPresenter() {

    /**
     * Set before the first request. Both response handlers also cast it to GameSettingActivity.
     */
    lateinit var view: GameSettingView
    lateinit var service: SkillApi
    lateinit var ossService: ContentCheckApi

    /**
     * Wraps the file at filePath in a multipart part named "file" that carries the file's own
     * name. If type does not parse, the media type is null. No existence check is made here.
     */
    fun createFilePart(filePath: String, type: String): MultipartBody.Part {
        val file = File(filePath)
        val requestFile = file.asRequestBody(type.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", file.name,
            requestFile)
    }

    /**
     * Loading is shown first, and complete hides it again with dismiss2 on both the success and
     * the error path. Because ResponseHandler gets no next callback, a good response feeds
     * replaceGameDicts.
     */
    fun loadGameDicts(productType: Int) {
        view.showLoading()
        val dto = GameDictDTO()
        dto.productType = productType
        dto.type = null
        val complete: () -> Unit = { view.dismiss2() }
        service.listGameUnits(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseHandler<List<GameDict>>(complete = complete, presenter = this)
                , ThrowableHandler<List<GameDict>>(complete = complete, presenter = this))
                .let { addDisposable(it) }
    }

    /**
     * Uploads the picked cover; the handler stores the returned cover and marks step 2 uploaded, a
     * refused upload marks it failed with the server's message.
     */
    fun uploadCover(filePath: String) {
        // Unlike the other requests, this one calls no showLoading and passes no hide action to
        // its error logger.
        ossService.uploadPicture(createFilePart(filePath, "image/*"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CoverUploadResponseHandler<Any>(null, null, Step2ErrorCallback(this), this),
                AsyncErrorLogger<Throwable>(null, this))
            .let { addDisposable(it) }
    }

    fun submitSkill(dto: SkillDTO) {
        // A positive productId means the skill already exists and is edited. For example, 12 calls
        // editSkill, while 0 or a negative id calls addSkill.
        if (dto.productId > 0) {
            AppLogger.log("submitEdit")
            view.showLoading()
            // One hide-loading action is shared by both consumers so either outcome ends the request the
            // same way.
            val hideLoading = EditSkillHideLoadingAction(this)
            service.editSkill(dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiResponseHandler<Any>(null, hideLoading, null, this)
                        , AsyncErrorLogger<Any>(hideLoading, this))
                .let { addDisposable(it) }
        } else {
            // Logs the whole dto through its toString before sending it.
            AppLogger.log("submit: %s", dto.toString())
            view.showLoading()
            // The add branch uses the same shared hide-loading pattern as the edit branch, but
            // with the save consumer and the callback-taking error logger.
            val hideLoading = AddSkillHideLoadingAction(this)
            service.addSkill(dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SaveResponseConsumer<Any>(
                        null,
                        hideLoading,
                        null,
                        this),
                        AsyncErrorLoggerWithCallback<Any>(
                            hideLoading,
                            this))
                .let { addDisposable(it) }

        }
    }

    /**
     * On a good result, TabResponseHandler moves the settings pager forward, or submits the skill
     * on the last page. Both outcomes dismiss the loading view.
     */
    fun checkText(content: String) {
                    AppLogger.log(content)
                    view.showLoading()
                    val complete: () -> Unit = { view.dismiss2() }
                    ossService.checkText(textCheckDTO = TextCheckDTO(content))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TabResponseHandler<Any>(complete = complete, presenter = this)
                                , ErrorLogHandler<Any>(complete = complete, presenter = this))
                        .let { addDisposable(it) }
                }

    /**
     * Unwraps a Response. With no next, the data goes to replaceGameDicts, and null data becomes
     * an empty list. With a next, it receives data.data as is.
     */
    class ResponseHandler<T>(private val next: ((T?) -> Unit)? = null,
                             private val complete: (() -> Unit)? = null,
                             private val errorCodeInvoke: ((String, String) -> Unit)? = null,
                             private val presenter: GameSettingPresenter
    ): Consumer<Any> {
        override fun accept(data: Any) {
            // The cast is unchecked. A value that is not a Response fails here with
            // ClassCastException.
            data as Response<T>
            if (data.isOk) {
                if (next == null) {
                    (presenter.view as GameSettingActivity).replaceGameDicts((data.data ?: mutableListOf<GameDict>()) as List<GameDict>)
                    complete?.invoke()
                } else {
                    next.invoke(data.data)
                    complete?.invoke()
                }
            } else if ("10050001" == data.errorCode) {
                // token expired: show the message and go back to login
                complete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(data.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // If errorCodeInvoke is null, the elvis throws ApiException with the server
                // message, and the complete call below is skipped. RxJava then routes that throw
                // to the subscribe error consumer, which shows the message and runs complete. If
                // errorCodeInvoke is given, it returns Unit, so nothing throws. A null errorCode
                // or errorMsg is passed as an empty string.
                errorCodeInvoke?.invoke(data.errorCode ?: "", data.errorMsg ?: "") ?:
                throw ApiException(data.errorMsg)
                complete?.invoke()
            }
        }
    }

    /**
     * Same response flow as ResponseHandler, but with no next a good result steps the activity's
     * view pager instead of storing data.
     */
    class TabResponseHandler<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: GameSettingPresenter
    ) : Consumer<Any> {
        override fun accept(data: Any) {
            data as Response<T>
            if (data.isOk) {
                if (next == null) {
                    val dto = presenter.view as GameSettingActivity
                    val binding = dto.binding
                    // move to the next page, or submit on the last one
                    when (binding.viewPager.currentItem) {
                        0 -> binding.viewPager.currentItem = 1
                        1 -> binding.viewPager.currentItem = 2
                        2 -> {
                            dto.submitSkillIfChanged()
                        }}
                    complete?.invoke()
                } else {
                    next.invoke(data.data)
                    complete?.invoke()
                }
            } else if ("10050001" == data.errorCode) {
                // token expired: show the message and go back to login
                complete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(data.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // As in ResponseHandler, only a missing errorCodeInvoke throws ApiException, which
                // sends the failure to ErrorLogHandler.
                errorCodeInvoke?.invoke(data.errorCode ?: "", data.errorMsg ?: "") ?:
                throw ApiException(data.errorMsg)
                complete?.invoke()
            }
        }
    }

    /**
     * Error consumer for the text check. It casts the error to Throwable, logs it, shows the
     * message returned by logErrorAndGetMessage, then runs complete so loading ends.
     */
    class ErrorLogHandler<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: GameSettingPresenter
    ): Consumer<Any> {
        override fun accept(it: Any) {
            it as Throwable
            presenter.view.showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it))
            complete?.invoke()
        }
    }

    class ThrowableHandler<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: GameSettingPresenter
    ): Consumer<Any> {
        /**
         * Same body as ErrorLogHandler, used for the dictionary load. A value that is not a
         * Throwable would fail the cast before any message is shown.
         */
        override fun accept(it: Any) {
            it as Throwable
            presenter.view.showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it))
            complete?.invoke()
        }
    }
}
