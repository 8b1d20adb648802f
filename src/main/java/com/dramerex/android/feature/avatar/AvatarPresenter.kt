/*
 * Uploads a picked avatar image and dispatches the result. uploadAvatar shows loading and sends
 * the image part on the io scheduler, then observes on the main thread. ResponseConsumer handles
 * the response and ErrorConsumer handles any failure, and both reach the injected view through
 * this presenter.
 */
package com.dramerex.android.feature.avatar

import android.net.Uri
import app.account.ContentCheckApi
import app.account.UserApi
import app.avatar.AvatarView
import app.ext.buildImagePart
import com.dramerex.android.app.AbsPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AvatarPresenter : AbsPresenter() {

    @Inject
    lateinit var ossService: ContentCheckApi
    @Inject
    lateinit var userService: UserApi
    @Inject
    lateinit var view: AvatarView

    fun uploadAvatar(uri: Uri, filePath: String) {
        view.showLoading()
        // Both consumers get the uri and path so that a failure can preview the same image again.
        addDisposable(ossService
                .uploadPicture(uri.buildImagePart(), "https://oss.service.example/oss-web/upload-image")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ResponseConsumer<String>(filePath = filePath, presenter = this, uri = uri),
                        ErrorConsumer<String>(presenter = this, uri = uri, filePath = filePath)
                )
        )
    }

}
