/*
 * Sends a post's text and tags through TopicApi and reports the outcome to ImmediatelyPostView.
 * postImmediately shows loading first, then runs the request on the IO scheduler and delivers on
 * the main thread. Success and error consumers each get a PostHideLoadingAction, and the
 * subscription is passed to addDisposable.
 */
package com.dramerex.android.feature.immediately.post

import app.account.TopicApi
import app.feature.immediate.post.ImmediatelyPostView
import app.feature.immediate.post.PostErrorConsumer
import app.feature.immediate.post.PostHideLoadingAction
import app.feature.immediate.post.PostResponseConsumer
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.ImmediatelyAddDTO
import com.dramerex.android.entity.response.ImmediatelyTag
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("DEPRECATION")
class ImmediatelyPostPresenter : AbsPresenter() {

    /**
     * Both lateinit fields must be set before postImmediately runs. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: ImmediatelyPostView

    lateinit var service: TopicApi

    fun postImmediately(content: String, labels: ArrayList<ImmediatelyTag>) {
        view.showLoading()
        val dto = ImmediatelyAddDTO(content, labels)
        addDisposable(
            service.addImmediately("https://community.service.example/immediately/add", dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PostResponseConsumer<Any>(null, PostHideLoadingAction(this), null, this),
                    PostErrorConsumer<Any>(PostHideLoadingAction(this), this)
                )
        )
    }

}
