/*
 * Loads pages of comments through the CommentApi on an IO thread and hands each result, on the
 * main thread, to consumer objects that update the comments screen. Product comments take their
 * page number from the caller and go to ListLoadConsumer. User comments use this presenter's own
 * page counter, which RefreshConsumer advances after each successful load. Both paths show loading
 * first, and the consumers' complete callback dismisses it. service and view are lateinit, so both
 * must be assigned before either load method runs.
 */
package com.dramerex.android.feature.comments

import app.account.CommentApi
import app.ranking.base.RankingListener
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.QueryCommentDTO
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Pageable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentsPresenter : AbsPresenter() {
    /**
     * Next page for loadUserComments, starting at 1; only RefreshConsumer increments it, and only
     * after a successful response.
     */
    var page: Int = 1
    lateinit var service: CommentApi
    lateinit var view: RankingListener

    fun loadProductComments(pageNum: Int, productId: Int, userId: Int) {
        view.showLoading()
        val dto = QueryCommentDTO(page = pageNum)
        // A page size of 20 matters because ListLoadConsumer treats a first page of fewer than 20
        // items as the last page.
        dto.page.let {
            it.ps = 20
        }
        dto.productId = productId
        dto.userId = userId
        addDisposable(
            service.getProductComments(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListLoadConsumer<Pageable<Comment>>(presenter = this, complete = { view.dismiss2() }), ListLoadErrorConsumer<Pageable<Comment>>(presenter = this, complete = { view.dismiss2() }))
        )
    }

    fun loadUserComments(refresh: Boolean, userId: Int) {
        view.showLoading()
        val dto = QueryCommentDTO(page = page)
        dto.page.let {
            it.ps = 20
        }
        dto.userId = userId
        addDisposable(
            service.getUserComments(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshConsumer<Pageable<Comment>>(presenter = this, refresh = refresh, complete = { view.dismiss2() }), RefreshErrorConsumer<Pageable<Comment>>(presenter = this, complete = { view.dismiss2() }))
        )
    }
}
