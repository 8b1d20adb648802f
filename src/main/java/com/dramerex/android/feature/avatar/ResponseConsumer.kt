/*
 * Handles an upload response in one of three ways. A success with no next callback reads the
 * image's pixel size and sends a second request that saves the returned url as the head image. If
 * next is set, the data goes to next instead. The errorCode case shows a toast and opens the login
 * route, and any other failure goes to onError or is thrown.
 */
package com.dramerex.android.feature.avatar

import android.graphics.BitmapFactory
import android.net.Uri
import app.avatar.AvatarHideLoadingAction
import app.avatar.AvatarUploadErrorCallback
import app.avatar.AvatarUploadResponseCallback
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ResponseConsumer<T>(
        private val next: ((T?) -> Unit)? = null,
        private val onFinally: (() -> Unit)? = null,
        private val onError: ((String, String) -> Unit)? = null,
        private val filePath: String,
        private val presenter: AvatarPresenter,
        private val uri: Uri
) : Consumer<Any>{
    override fun accept(it: Any) {
        it as Response<*>
        when {
            it.isOk -> {
                if (next == null) {
                    // Null data falls back to a new String instance, and the cast fails if data is
                    // not a String.
                    val fileUrl = (it.data ?: String::class.java.newInstance()) as String
                    val options = BitmapFactory.Options()
                    // With inJustDecodeBounds set, decodeFile only reads the file's dimensions
                    // into outWidth and outHeight, without allocating pixels.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(filePath, options)
                    val dto = BaseInfoDTO()
                    dto.userHead = fileUrl
                    dto.width = options.outWidth
                    dto.height = options.outHeight
                    // A single AvatarHideLoadingAction instance is shared by the success and error
                    // callbacks of editHeadImage.
                    val hideLoading = AvatarHideLoadingAction(presenter)
                    presenter.addDisposable(presenter.userService.editHeadImage(dto)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    AvatarUploadResponseCallback(null, hideLoading, null, fileUrl, presenter),
                                    AvatarUploadErrorCallback(hideLoading, presenter, uri, filePath)
                            ))
                    // onFinally runs right after subscribing, before editHeadImage completes.
                    onFinally?.invoke()
                } else {
                    next.invoke(it.data as T?)
                    onFinally?.invoke()
                }
            }
            // Expired token: notify and go to the login page
            it.errorCode == "10050001" -> {
                onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            }
            else -> {
                if (onError == null) {
                    // In RxJava 2, an exception thrown from an onNext Consumer disposes the stream
                    // and is passed to the error Consumer. uploadAvatar passes no onError, so
                    // ErrorConsumer receives this exception.
                    throw ApiException(it.errorMsg)
                }
                onError.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                onFinally?.invoke()
            }
        }
    }
}
