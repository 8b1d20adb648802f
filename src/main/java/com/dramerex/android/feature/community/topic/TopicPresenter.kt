package com.dramerex.android.feature.community.topic

import app.account.TopicApi
import app.community.topic.callback.TopicErrorToastConsumer
import app.community.topic.callback.TopicLoadErrorConsumer
import app.community.topic.callback.TopicPageLoadConsumer
import app.community.topic.callback.TopicRefreshAction
import app.community.topic.callback.TopicLoadingDismissAction
import app.community.topic.callback.TopicView
import app.community.topic.callback.TopicVoteRequestConsumer
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.QueryTopicDTO
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import com.dramerex.android.entity.dto.TopicVoteDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the topic lists: the feed and following lists load their pages through loadTopics
 * (the profile lists call service themselves); likes and votes go through here.
 */
class TopicPresenter : AbsPresenter() {

    lateinit var view: TopicView
    lateinit var service: TopicApi

    // The page request in flight, dropped by reset so an older page cannot land after a refresh.
    private var pageLoad: Disposable? = null

    fun reset() {
        pageLoad?.dispose()
        pageLoad = null
    }

    /**
     * Loads one page of topics of topicType (all types when null), filtered by filterType
     * ("FOLLOWER" for the followed users' topics); the page goes to view.showTopics.
     */
    fun loadTopics(topicType: String?, filterType: String?, pageIndex: Int, deep: Boolean) {
        val dto = QueryTopicDTO()
        topicType?.let { dto.topicType = it }
        dto.filterType = filterType
        dto.page.pn = pageIndex
        val refreshAction = TopicRefreshAction(this)
        val disposable = service.searchTopics("https://community.app.example/topic/v5/topic-list", dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TopicPageLoadConsumer<Any>(null, refreshAction, null, this),
                TopicLoadErrorConsumer<Any>(refreshAction, this)
            )
        pageLoad = disposable
        addDisposable(disposable)
    }

    /**
     * Sends a like ("LIKED") or its withdrawal ("CANCELED") of a topic. The list has already shown
     * the new state; only a failure is reported.
     */
    fun updateTopicLike(status: String, userId: Int, topicId: Int, ownerId: Int) {
        val dto = TopicAndCommentLikeDTO("TOPIC", status, userId, topicId, ownerId)
        addDisposable(
            service.likeTopicOrComment("https://community.service.example/liked/like_or_cancel", dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { }, TopicErrorToastConsumer<Any>(null, this))
        )
    }

    /**
     * Votes for one option of a topic's vote, then reloads that vote into the list.
     */
    fun recordTopicVote(topicId: Int, voteItemId: Int) {
        view.showLoading()
        val dismissAction = TopicLoadingDismissAction(this)
        addDisposable(
            service.voteTopic("https://community.service.example/topic/vote/record/save", TopicVoteDTO(topicId, voteItemId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    TopicVoteRequestConsumer<Any>(null, null, null, this, topicId),
                    TopicErrorToastConsumer<Any>(dismissAction, this)
                )
        )
    }
}
