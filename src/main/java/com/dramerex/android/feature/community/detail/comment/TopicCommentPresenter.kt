/*
 * Starts the comment requests for a topic's comment screen: listing comments, listing one
 * comment's replies, liking, and deleting. Each request runs on the io scheduler, and its result
 * is delivered to a consumer or callback on the Android main thread. The view and service fields
 * must both be set before any method is called. Each subscription is handed to addDisposable.
 * Requests that show loading give the matching hide step to both their success and error handlers,
 * so one of the two hides it.
 */
package com.dramerex.android.feature.community.detail.comment

import app.account.TopicApi
import app.topic.detail.comment.callback.ApiResponseCallback
import app.topic.detail.comment.callback.CommentErrorCallback
import app.topic.detail.comment.callback.CommentListCallback
import app.topic.detail.comment.callback.CommentListErrorCallback
import app.topic.detail.comment.callback.CommentView
import app.topic.detail.comment.callback.DeleteCommentAction
import app.topic.detail.comment.callback.CommentRepliesHideLoadingAction
import app.topic.detail.comment.callback.RemoveCommentHideLoadingAction
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.IdDTO
import com.dramerex.android.entity.dto.QueryTopicCommentDTO
import com.dramerex.android.entity.dto.QueryTopicCommentReplyDTO
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicCommentPresenter : AbsPresenter(){
    /**
     * Both handlers cast this view to TopicCommentFragment.
     */
    lateinit var view: CommentView
    /**
     * Accessing either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: TopicApi


    /**
     * A commentId or replyId of zero or less is sent as null, so commentId 0 with replyId 5
     * filters by reply only.
     */
    fun loadComments(pn : Int, topicId:Int,userId:Int ,commentId:Int,replyId:Int) {
        this.view.showLoading()
        val dto = QueryTopicCommentDTO(
            topicId = topicId,
            userId = userId,
            commentId = if(commentId >0) commentId else null,
            replyId = if(replyId>0) replyId else null
        )
        dto.page.pn = pn
        // This lambda is shared by both consumers below, so loading is hidden on success and on
        // error.
        val complete = { this.view.hideLoading() }
        val d = this.service.getTopicComments(queryDTO = dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CommentListConsumer(complete, this),
                CommentListErrorConsumer(complete, this)
            )
        this.addDisposable(d)
    }


    /**
     * No loading indicator is shown for a like. The count changes only after the server answers,
     * and it is done by LikeResponseConsumer.
     */
    fun likeComment(likedType:String,status:String,topicId:Int,commentId: Int,topCommentId: Int){
        val dto = TopicAndCommentLikeDTO(likedType,status,topicId,commentId,topCommentId)
        val d =  this.service.likeTopicOrComment(dto = dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LikeResponseConsumer(this, commentId, status),
                LikeErrorConsumer(this)
            )

        this.addDisposable(d)
    }


    /**
     * The replies of one comment, a page at a time, shown through the same comment list as
     * loadComments.
     */
    fun loadReplyComments(pn: Int, topicId: Int, commentId: Int) {
        this.view.showLoading()
        val dto = QueryTopicCommentReplyDTO(topicId, commentId)
        dto.page.pn = pn
        // The reply list uses the callback classes with CommentRepliesHideLoadingAction, not
        // CommentListConsumer, so its hide-loading step comes from that action.
        val d = this.service.getTopicReplies("https://community.service.example/reply/list", dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CommentListCallback<Any>(null, CommentRepliesHideLoadingAction(this), null, this),
                CommentListErrorCallback<Any>(CommentRepliesHideLoadingAction(this), this)
            )
        this.addDisposable(d)
    }

    /**
     * Deletes one of the user's comments; on success it leaves the list without reloading it.
     */
    fun delete(commentId: Int) {
        this.view.showLoading()
        // A separate RemoveCommentHideLoadingAction instance is given to the success callback and
        // to the error callback, so either path can hide loading.
        val d = this.service.removeComment(simpleIdDTO = IdDTO(commentId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ApiResponseCallback<Any>(DeleteCommentAction(this, commentId), RemoveCommentHideLoadingAction(this), null),
                CommentErrorCallback<Any>(RemoveCommentHideLoadingAction(this), this)
            )
        this.addDisposable(d)
    }
}
