package com.dramerex.android.feature.community.detail.comment

import app.account.TopicApi
import app.topic.detail.comment.callback.CommentView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.QueryTopicCommentDTO
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import app.ext.fetchCommentList
import app.ext.toggleLike
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicCommentPresenter : AbsPresenter(){
    lateinit var view: CommentView
    lateinit var service: TopicApi


    /**
     * Ids of zero or below are sent as null, so the query is not narrowed by that comment. Loading
     * is shown before the request starts.
     */
    fun loadComments(pn : Int, topicId:Int,pageSize:Int ,commentId:Int,topCommentId:Int) {
        this.view.showLoading()
        val dto = QueryTopicCommentDTO(
            topicId = topicId,
            pagSize = pageSize,
            commentId = if(commentId >0) commentId else null,
            topCommentId = if(topCommentId>0) topCommentId else null
        )
        dto.page.pn = pn
        // The same callback goes to both consumers, so loading is hidden on success and on
        // failure.
        val complete = { this.view.hideLoading() }
        val d = this.service.fetchCommentList(dto = dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CommentListConsumer(complete, this),
                CommentListErrorConsumer(complete, this)
            )
        // The subscription is handed to the presenter, which holds it from here on.
        this.addDisposable(d)
    }


    /**
     * No loading indicator for likes. The status is passed on so local like state changes only
     * after the server accepts it.
     */
    fun likeComment(likedType:String,status:String,topicId:Int,commentId: Int,topCommentId: Int){
        val dto = TopicAndCommentLikeDTO(likedType,status,topicId,commentId,topCommentId)
        val d =  this.service.toggleLike(dto = dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LikeResponseConsumer(this, commentId, status),
                LikeErrorConsumer(this)
            )

        this.addDisposable(d)
    }

}
