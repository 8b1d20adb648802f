package com.dramerex.android.feature.community.topic

import app.account.TopicApi
import app.community.topic.callback.TopicErrorToastConsumer
import app.community.topic.callback.TopicLoadingDismissAction
import app.community.topic.callback.TopicView
import app.community.topic.callback.TopicVoteRequestConsumer
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import com.dramerex.android.entity.dto.TopicVoteDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the topic lists: the list fragments load their pages through service themselves;
 * likes and votes go through here.
 */
class TopicPresenter : AbsPresenter() {

    lateinit var view: TopicView
    lateinit var service: TopicApi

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
