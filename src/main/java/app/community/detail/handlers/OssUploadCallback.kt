/*
 * Completion callback for an OSS put. On success it reads the local image's pixel size for
 * logging, sends an ImgCheckDTO built from the object key and base directory to
 * presenter.ossService.checkImage, and routes the check result to TopicTagAddConsumer or
 * ErrorDismissConsumer. On failure it logs whichever exception is present, shows the upload error
 * string and calls dismiss2 on the view.
 */
package app.community.detail.handlers

import android.graphics.BitmapFactory

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.dto.ImgCheckDTO
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class OssUploadCallback(private val localFilePath: String, private val objectKey: String, private val ossAddress: String, private val presenter: TopicDetailPresenter, private val ossBaseDir: String) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        val options = BitmapFactory.Options()
        // Decodes only the file header, so outWidth and outHeight are filled without allocating
        // pixels; both are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(localFilePath, options)
        val outWidth = options.outWidth
        val outHeight = options.outHeight

        // The base directory is sent without its trailing slash
        val checkDTO = ImgCheckDTO("/$objectKey", if (ossBaseDir.isNotEmpty() && ossBaseDir.endsWith("/")) ossBaseDir.substring(0, ossBaseDir.lastIndexOf("/")) else ossBaseDir)
        Timber.d("oss上传文件 checkDTO : ${Gson().toJson(checkDTO)}")
        // The check runs on the io scheduler and is observed on the main thread; objectKey becomes
        // the consumer's topicName, which is added to presenter.imageUrls on an OK response, and
        // the disposable is registered with the presenter.
        val disposable = presenter.ossService
                .checkImage(checkDTO = checkDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TopicTagAddConsumer(null, null, null, objectKey, presenter), ErrorDismissConsumer(null, objectKey, presenter), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        presenter.addDisposable(disposable)

        Timber.d("oss上传文件成功 $ossAddress$objectKey outWidth:$outWidth outHeight:$outHeight ")
    }

    /**
     * Either exception may be null; each one present is logged before the message is shown.
     */
    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        clientException?.also { Timber.d("oss上传文件本地异常 ${it.localizedMessage}") }
        serviceException?.also { Timber.d("oss上传文件服务异常 ${it.localizedMessage}") }
        presenter.view.showMessage(EpalApplication.instance!!.getString(R.string.upload_error))
        presenter.view.dismiss2()
        presenter.view
    }
}
