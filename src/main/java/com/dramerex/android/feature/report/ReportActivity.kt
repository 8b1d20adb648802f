/*
 * Collects a report and hands it to the presenter. The contact field writes straight into
 * presenter.report and re-checks the submit button; the title and description fields use their own
 * watchers. The screenshot grid opens a picker from its add cell. Picked images go through
 * ReportImageUploader, and a delete removes an image from both the presenter's screenshot list and
 * the adapter. Tapping the type label loads the server's report types behind a loading indicator,
 * and submit calls presenter.submitReport.
 */
package com.dramerex.android.feature.report

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import app.imagepicker.ui.PickerCallbackAdapter
import app.imagepicker.ui.PickerConfig
import app.report.ReportDescriptionWatcher
import app.report.ReportErrorHandler
import app.report.ReportImageUploader
import app.report.ReportTypesHideLoadingAction
import app.report.ReportTitleWatcher
import app.report.ReportTypeResponseHandler
import app.report.ReportView
import app.ui.picker.bean.MimeType
import app.ui.picker.builder.PickerBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityReportBinding
import com.dramerex.android.entity.response.ReportImg
import com.dramerex.android.entity.response.ReportTypeList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Report form: a type picked from the server's list, a title, a description, up to five
 * screenshots and a contact, sent together once all four texts are filled in.
 */
@Route(path = "/router/report")
class ReportActivity : AbsDaggerCompatActivity(), ReportView {

    @Inject
    lateinit var presenter: ReportPresenter

    val binding by activityViewBinding(ActivityReportBinding::inflate)

    /** The last row with neither image nor path is the "add" cell. */
    val imageAdapter = ReportAdapter(mutableListOf(ReportImg()))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBack(this, getString(R.string.report), true)

        binding.etTitle.addTextChangedListener(ReportTitleWatcher(this, binding))
        binding.etDescription.addTextChangedListener(ReportDescriptionWatcher(this, binding))
        binding.etContact.doAfterTextChanged {
            presenter.report.contact = it.toString()
            presenter.updateSubmitButton()
        }
        // Runs once before any typing, so the button starts in the state that matches the empty
        // fields.
        presenter.updateSubmitButton()

        // The screenshot grid has three columns.
        binding.rvScreenshots.layoutManager = GridLayoutManager(this, 3)
        binding.rvScreenshots.adapter = imageAdapter
        imageAdapter.setOnItemClickListener { _, _, position ->
            val item = imageAdapter.data[position]
            // Only the add cell, with an empty img and an empty path, opens the picker; taps on
            // image cells do nothing.
            if (item.img.isEmpty() && item.path.isEmpty()) pickImages()
        }
        imageAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.itemReportDelete) {
                // The row is read from the adapter before removeAt. Reversing these two lines
                // would remove the wrong entry, or fail on the last row, because the positions
                // shift.
                presenter.screenshots.remove(imageAdapter.data[position].img)
                imageAdapter.removeAt(position)
            }
        }

        binding.tvReportType.setOnClickListener { loadReportTypes() }
        binding.reportSubmit.setOnClickListener { presenter.submitReport() }
    }

    private fun pickImages() {
        // The add cell itself counts as one row, so five rows leave room for one more image.
        val room = 6 - imageAdapter.data.size
        // With only the add cell, room is 5. With five images plus the add cell, the data size is
        // 6, room is 0 and the picker never opens.
        if (room <= 0) return
        // The picker is capped at `room` images of image MIME types only, and its results pass
        // through PickerCallbackAdapter to ReportImageUploader.
        PickerBuilder(PickerConfig())
            .maxCount(room)
            .mimeTypes(MimeType.ofImage())
            .pick(this, PickerCallbackAdapter(this, ReportImageUploader(this)))
    }

    private fun loadReportTypes() {
        // Loading is shown before the request, and the one hide action goes to both the result
        // handler and the error handler.
        presenter.view.showLoading()
        val hideLoading = ReportTypesHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.reportService.getReportTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ReportTypeResponseHandler<ReportTypeList>(null, hideLoading, null, presenter),
                    ReportErrorHandler<Any>(hideLoading, presenter)
                )
        )
    }
}
