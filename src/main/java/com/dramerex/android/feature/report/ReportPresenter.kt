/*
 * Holds the report being written and enables submission once its text fields are filled. It sends
 * the report on an IO thread and handles the result on the main thread with ResponseConsumer and
 * ErrorConsumer.
 */
package com.dramerex.android.feature.report

import app.account.ContentCheckApi
import app.account.ReportApi
import app.report.ReportView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.ReportDTO
import app.ext.disableButton
import app.ext.enableButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("unused")
class ReportPresenter : AbsPresenter() {
  lateinit var view: ReportView
  lateinit var submitHelper: ContentCheckApi
  lateinit var reportService: ReportApi
  var report = ReportDTO("", "", "", listOf(), "")
  var screenshots = arrayListOf<String>()

  fun updateSubmitButton() {
    with(report) {
      // Contact, description, title and type must all be non-empty; screenshots are not checked.
      if (contact.isNotEmpty() && description.isNotEmpty() && title.isNotEmpty() && type.isNotEmpty()) (view as ReportActivity).binding.reportSubmit.enableButton()
      else (view as ReportActivity).binding.reportSubmit.disableButton()
    }
  }

  fun submitReport() {
    view.showLoading()
    report.screenshots = screenshots
    val observable = reportService.addReport(report)
    // Passed to both consumers, so the view is dismissed whether the request succeeds or fails.
    val result: () -> Unit = {
      view.dismiss2()
    }
    addDisposable(
      observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          ResponseConsumer(null,result, null,this),
          ErrorConsumer(result,this)
        )
    )
  }
}
