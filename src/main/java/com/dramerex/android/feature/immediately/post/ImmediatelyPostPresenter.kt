package com.dramerex.android.feature.immediately.post

import app.account.TopicApi
import app.ext.responseAsync
import app.feature.immediate.post.ImmediatelyPostView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.ImmediatelyAddDTO
import com.dramerex.android.entity.response.ImmediatelyTag

@Suppress("DEPRECATION")
class ImmediatelyPostPresenter : AbsPresenter() {

    lateinit var view: ImmediatelyPostView

    lateinit var service: TopicApi

    /**
     * The screen closes only on success. A failure shows the error text, and the loading indicator
     * is hidden on completion.
     */
    fun postImmediately(content: String, labels: ArrayList<ImmediatelyTag>) {
        view.showLoading()
        val dto = ImmediatelyAddDTO(content, labels)
        addDisposable(
            service.addImmediately("https://community.service.example/immediately/add", dto).responseAsync(
                next = { view.finish() },
                error = { _, errorMsg -> view.toast(errorMsg) },
                complete = { view.hideLoading() }
            )
        )
    }

}
