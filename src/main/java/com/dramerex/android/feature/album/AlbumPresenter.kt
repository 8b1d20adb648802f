/*
 * Sends album and content-check requests through RxJava chains that run on the io scheduler and
 * deliver results on the Android main thread, reporting back to an AlbumView. Each chain is
 * registered with addDisposable so AbsPresenter can dispose it. Each of the four inline success
 * handlers treats isOk as success, answers one specific error code with a toast plus the login
 * route, and throws ApiException for anything else. RxJava hands that exception to the error
 * lambda, which logs it and shows the message. The lateinit services and view must be assigned
 * before any method runs.
 */
package com.dramerex.android.feature.album

import android.graphics.BitmapFactory
import android.net.Uri
import app.account.AlbumApi
import app.account.ContentCheckApi
import app.album.ui.AlbumResponseConsumer
import app.album.ui.AlbumUploadErrorConsumer
import app.album.ui.AlbumView
import app.ext.buildImagePart
import app.ext.transform
import app.ext.uploadImage
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.AddAlbumDTO
import com.dramerex.android.entity.dto.AlbumDTO
import com.dramerex.android.entity.dto.QueryAlbumDTO
import com.dramerex.android.entity.response.Album
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AlbumPresenter : AbsPresenter() {

    /**
     * Set to true after a successful loadAlbum or updateLikeState response, and never reset here.
     */
    var detailLoaded = false
    // 个人作品数
    var photoCount = 0
    // 获赞数
    var photoLikedCount = 0
    /**
     * Next page number for loadPhotos; it starts at 1 and advances only after a response whose
     * photos field is present.
     */
    private var pageIndex = 1
    /**
     * Indexed by position in uploadPhoto's error path, so the caller must keep an entry at each
     * position it uploads for.
     */
    val albums = ArrayList<Album>()

    lateinit var albumService: AlbumApi

    lateinit var ossService: ContentCheckApi

    lateinit var view: AlbumView

    fun loadAlbum(albumId: Int) {
        // Sends AlbumDTO(albumId) to deleteAlbum; on success only detailLoaded changes and the
        // view is not told.
        addDisposable(albumService.deleteAlbum(AlbumDTO(albumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk) {
                        var data = it.data
                        if (data == null) {
                            data = Any::class.java.newInstance()
                        }
                        detailLoaded = true
                    } else if (it.errorCode == "10050001") {
                        EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                        CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                    } else {
                        // Thrown inside the success consumer, this is caught by RxJava and routed
                        // to the error lambda below.
                        throw ApiException(it.errorMsg)
                    }
                }, {
                    Timber.e("responseAsync error -> ${it.localizedMessage}")
                    view.showMessage(it.transform())
                })
        )
    }

    fun loadPhotos(userId: Int, reset: Boolean) {
        // A reset restarts paging at 1 and is passed on to showPhotoDetails so the view can
        // replace its list rather than append to it.
        if (reset) {
            pageIndex = 1
        }
        val dto = QueryAlbumDTO()
        dto.userId = userId
        dto.pn = pageIndex
        addDisposable(albumService.listAlbun(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk) {
                        var data = it.data
                        if (data == null) {
                            data = Album.Photo::class.java.newInstance()
                        }
                        var data1: Album.Photo = data
                        // This local name hides the albums field; it holds the paging info of the
                        // response.
                        val albums = data1.photos
                        if (albums != null) {
                            // 页大小固定为 20
                            val noMore = ((albums).pn * 20) >= (albums).tc
                            photoCount = data1.photoCount
                            photoLikedCount = data1.photoLikedCount

                            pageIndex++

                            view.showPhotoDetails(reset, noMore, data1)
                        }
                        // Runs whether or not photos was null, so loading is hidden even when
                        // nothing is shown.
                        view.hideLoading()
                    } else if (it.errorCode == "10050001") {
                        view.hideLoading()
                        EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                        CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                    } else {
                        throw ApiException(it.errorMsg)
                    }
                }, {
                    Timber.e("responseAsync error -> ${it.localizedMessage}")
                    view.showMessage(it.transform())
                    view.hideLoading()
                })
        )
    }

    /**
     * liked is the state before the tap: true sends CANCELED, false sends LIKED.
     */
    fun updateLikeState(photoId: Int, userId: Int, liked: Boolean) {
        // 状态和真实值相反
        addDisposable(albumService.likeOrCancelAlbum(AlbumDTO(photoId,
                if (liked) "CANCELED" else "LIKED", userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk) {
                        var data = it.data
                        if (data == null) {
                            data = Any::class.java.newInstance()
                        }
                        detailLoaded = true
                    } else if (it.errorCode == "10050001") {
                        EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                        CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                    } else {
                        throw ApiException(it.errorMsg)
                    }
                }, {
                    Timber.e("responseAsync error -> ${it.localizedMessage}")
                    view.showMessage(it.transform())
                })
        )
    }

    /**
     * Works in two steps: the image at uri goes through uploadImage to get a URL string, then that
     * URL and the file's pixel size are saved through batchAddAlbum.
     */
    fun uploadPhoto(position: Int, uri: Uri, filePath: String) {
        // 上传
       addDisposable( uploadImage(ossService, buildImagePart(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk) {
                        var data = it.data
                        if (data == null) {
                            data = String::class.java.newInstance()
                        }
                        var url = data
                        val options = BitmapFactory.Options()
                        // Reads only the header to fill outWidth and outHeight without allocating
                        // pixels; if decoding fails, both are -1.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(filePath, options)

                        val srcWidth = options.outWidth
                        val srcHeight = options.outHeight

                        // The DTO takes width and height as strings.
                        val width = srcWidth.toString()
                        val height = srcHeight.toString()
                        val photoDTO = AddAlbumDTO(mutableListOf(AlbumDTO().also {
                                    it.url = url
                                    it.height = height
                                    it.width = width
                                }))
                       // The inner request is added as its own disposable; its result goes to
                       // AlbumResponseConsumer and its failure to AlbumUploadErrorConsumer, both
                       // given this presenter and position.
                       addDisposable(
                               albumService.batchAddAlbum(photoDTO)
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(AlbumResponseConsumer(null, null, null, this,position),
                                               AlbumUploadErrorConsumer(null,this, position, uri))
                       )

                    } else if (it.errorCode == "10050001") {
                        EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                        CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                    } else {
                        throw ApiException(it.errorMsg)
                    }
                }, {
                    Timber.e("responseAsync error -> ${it.localizedMessage}")
                    view.showMessage(it.transform())
                    // Marks the item at position as failed and shows the local uri again; an
                    // out-of-range position throws here.
                    this.albums[position].uploadFailed = true
                    view.showPhotoUri(uri)
                }))
    }
}
