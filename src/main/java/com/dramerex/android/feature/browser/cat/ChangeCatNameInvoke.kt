/*
 * Sends a new cat name to the server behind a loading indicator. The repository request is
 * subscribed on the io scheduler and its result is observed on the main thread. One completion
 * action is shared by the success and error consumers. The subscription is added to the
 * presenter's disposables.
 */
package com.dramerex.android.feature.browser.cat

import app.browser.presenter.EditErrorConsumer
import app.browser.presenter.EditNextConsumer
import app.browser.presenter.CatNameHideLoadingAction
import app.ui.dialog.BindingDialog
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.feature.browser.BrowserActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChangeCatNameInvoke(private val activity: BrowserActivity) : (String, BindingDialog<*>) -> Unit {
    override fun invoke(name: String, d: BindingDialog<*>) {
        val presenter = activity.presenter
        presenter.view.showLoading()
        val request = presenter.repository.updateBaseInfo(
            BaseInfoDTO(catName = name),
            "https://cat.meowhub.example/web/cat/edit"
        )
        // Both consumers get this same instance, so one completion step runs whether the update
        // succeeds or fails.
        val complete = CatNameHideLoadingAction(presenter)
        val disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditNextConsumer<Any>(null, complete, null, presenter), EditErrorConsumer<Any>(complete, presenter))
        presenter.addDisposable(disposable)
    }
}
