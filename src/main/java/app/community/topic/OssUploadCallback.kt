/*
 * Handles the result of one image upload to object storage. On success, the presenter's ossService
 * asks the server to check the uploaded object, and the object key is passed on to the response
 * and error consumers. On failure, the cause is logged, dismiss2 is called and an upload error is
 * shown on the activity for uploadId.
 */
package app.community.topic

import android.graphics.BitmapFactory
import app.ext.checkImage
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.dto.ImgCheckDTO
import com.dramerex.android.feature.community.edit.TopicPostActivity
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OssUploadCallback(
    val localPath: String,
    val resourceId: String,
    val remotePath: String,
    val presenter: TopicPostPresenter,
    val directory: String,
    val uploadId: String
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        // 图片上传成功回调
        val options = BitmapFactory.Options()
        // A bounds-only decode fills outWidth and outHeight without loading pixels, and these two
        // values are only logged.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(localPath, options)
        val outWidth = options.outWidth
        val outHeight = options.outHeight

        var objectKey = resourceId
        val dto = ImgCheckDTO(
            path = ("/$objectKey"),
            directory = when {
                // The directory loses everything from its last slash on, so "a/b/c" becomes "a/b".
                // An empty value or one without a slash is passed unchanged.
                directory.isNotEmpty() && directory.contains("/") -> directory.substring(
                    0,
                    directory.lastIndexOf("/")
                )
                else -> directory
            }
        )
        Timber.d("oss上传文件 checkDTO : ${Gson().toJson(dto)}")
        presenter.run {
            // Checking runs on IO threads and both consumers are called on the main thread. The
            // disposable is registered with the presenter through addDisposable.
            addDisposable(
                ossService.checkImage(checkDTO = dto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        TopicPostResponseConsumer<Any>(null, null, null, presenter, uploadId, objectKey),
                        ImageCheckErrorConsumer<Throwable>(null, presenter, uploadId, objectKey)
                    )
            )
        }
        Timber.d("oss上传文件成功 $remotePath$resourceId outWidth:$outWidth outHeight:$outHeight ")
    }

    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        // 图片上传失败回调
        clientException?.run { Timber.d("oss上传文件本地异常 $localizedMessage") }
        serviceException?.run { Timber.d("oss上传文件服务异常 $localizedMessage") }
        val string = EpalApplication.instance!!.getString(R.string.upload_error)
        // dismiss2 is called before the error is shown. The cast throws ClassCastException if the
        // presenter's view is not a TopicPostActivity.
        presenter.view.dismiss2()
        (presenter.view as TopicPostActivity).showUploadError(uploadId, true, string)
    }

}
