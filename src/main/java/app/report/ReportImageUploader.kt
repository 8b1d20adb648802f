/*
 * Picker listener that starts one upload per selected image: it inserts a row into the activity's
 * image adapter, shows loading, uploads the image on the IO scheduler and hands the result on the
 * main thread, where the adapter may be changed, to ReportUploadResponseHandler or
 * ReportUploadErrorHandler. Those handlers find the row again by its uri string, and each upload's
 * disposable goes to the presenter.
 */
package app.report

import app.ext.buildImagePart
import app.ui.picker.bean.ImageItem
import app.ui.picker.listener.ImageSelectListener
import com.dramerex.android.entity.response.ReportImg
import com.dramerex.android.feature.report.ReportActivity
import com.dramerex.android.feature.report.ReportPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class ReportImageUploader(
    private val activity: ReportActivity
) : ImageSelectListener {

    override fun onImagesSelected(images: ArrayList<ImageItem>?) {
        if (images != null) {
            for (i in images.indices) {
                // Each row is inserted at index 0, so picking images A then B leaves B above A;
                // because indices shift, the handlers look rows up by path rather than position.
                activity.imageAdapter.addData(0, ReportImg(path = images[i].uri.toString()))
                val presenter: ReportPresenter = activity.presenter
                val uri = images[i].uri
                // Loading is shown once per image; that upload's ReportImageHideLoadingAction runs as
                // onFinally whether it succeeds or fails.
                presenter.view.showLoading()
                val upload = presenter.submitHelper.uploadPicture(
                    buildImagePart(uri),
                    "https://oss.uploads.example/oss-web/upload-report-ncs"
                )
                val onFinally = ReportImageHideLoadingAction(presenter)
                val disposable = upload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ReportUploadResponseHandler<String>(null, onFinally, null, presenter, uri),
                        ReportUploadErrorHandler<String>(onFinally, presenter, uri),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                presenter.addDisposable(disposable)
            }
        }
    }
}
