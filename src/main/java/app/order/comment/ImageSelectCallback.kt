/*
 * Receives picked images, shows each one as a local preview in the activity's adapter and uploads
 * it right away. Every image gets its own showLoading call and its own upload subscription.
 * UploadResponseConsumer later finds the preview by its uri string and fills in the uploaded path.
 * Both result consumers call UploadCompleteAction, which runs dismiss2.
 */
package app.order.comment

import app.ext.buildImagePart
import app.ui.picker.bean.ImageItem
import app.ui.picker.listener.ImageSelectListener
import com.dramerex.android.entity.response.ReportImg
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImageSelectCallback(private val activity: OrderCommentActivity) : ImageSelectListener {

    override fun onImagesSelected(list: ArrayList<ImageItem>?) {
        // A null or empty list does nothing.
        list?.also { images ->
            if (images.isNotEmpty())
                // Each image is inserted at index 0, so picking A then B leaves B ahead of A. The
                // preview is added before the upload is subscribed, so the path match in the
                // response handler can find it.
                images.forEachIndexed { index, imageItem ->
                    activity.adapter.addData(
                        0,
                        ReportImg(path = imageItem.uri.toString())
                    )

                    activity.presenter.run {
                        view.showLoading()
                        addDisposable(
                            userService.uploadFile(
                                imageItem.uri.buildImagePart(),
                                "https://oss.example/oss-web/upload-product-comment"
                            ).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    UploadResponseConsumer(
                                        onComplete = UploadCompleteAction(this),
                                        presenter = this,
                                        uri = imageItem.uri
                                    ),
                                    UploadErrorConsumer<Any>(
                                        onComplete = UploadCompleteAction(this),
                                        presenter = this
                                    )
                                )
                        )
                    }
                }
        }
    }
}
