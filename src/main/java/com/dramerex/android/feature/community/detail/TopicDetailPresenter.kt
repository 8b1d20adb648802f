/*
 * Drives a topic detail screen by running network requests and writing their results straight into
 * the screen. Each public method builds a request DTO, runs the call on the io scheduler, delivers
 * it on the main thread and registers the subscription through addDisposable. The results go to
 * nested Consumer classes, one for the response and one for Throwables, and these cast the
 * presenter's view to TopicDetailActivity to update its bindings, adapters and fields. Loading the
 * topic detail resets the activity's commentPage to 1, starts a skills query for the author and
 * requests the first comment page. The comment consumers then branch on that page value and keep
 * commentCount current.
 */
package com.dramerex.android.feature.community.detail

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.account.ContentCheckApi
import app.account.MerchantApi
import app.account.TopicApi
import app.account.UserApi
import app.community.detail.handlers.ErrorMessageCallbackConsumer
import app.community.detail.handlers.SkillListResponseConsumer
import app.community.detail.handlers.SkillListHideLoadingAction
import app.community.detail.handlers.TopicDetailView
import app.ext.fetchCommentList
import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setEpalIcon
import app.ext.setVipFlag
import app.ext.setVipText
import app.ext.toggleLike
import app.helper.GameUtils
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import app.ui.filter.EmptyView
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.IdDTO
import com.dramerex.android.entity.dto.QueryEpalDTO
import com.dramerex.android.entity.dto.QueryTopicCommentDTO
import com.dramerex.android.entity.dto.QueryTopicDetailDTO
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import com.dramerex.android.entity.dto.TopicCommentDTO
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.entity.model.TopicBanner
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnAddTopicComment
import com.dramerex.android.event.OnTopicChangeEvent
import com.dramerex.android.event.OnTopicDeleteEvent
import com.dramerex.android.widget.richeditor.RichEditUtils
import com.dramerex.android.widget.richeditor.model.Block
import com.dramerex.android.widget.richeditor.model.Entity
import com.dramerex.android.widget.richeditor.model.Image
import com.dramerex.android.widget.richeditor.model.Video
import com.dramerex.android.widget.richeditor.type.BlockType
import com.dramerex.android.widget.richeditor.type.EntityType
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.util.DensityUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The lateinit view and service fields must be assigned before any request method runs, or Kotlin
 * throws UninitializedPropertyAccessException. Success and error consumers get this presenter as a
 * constructor argument and read those fields when a response arrives.
 */
class TopicDetailPresenter : AbsPresenter() {

    /**
     * Shared reply counter: CommentPageConsumer overwrites it with the server total (tc) on every
     * page, and AddCommentConsumer increments it by one after each successful post before
     * formatting it onto the reply button.
     */
    var commentCount: Int = 0
    /**
     * Most consumers cast this to TopicDetailActivity, so an implementation of TopicDetailView of
     * another class gets a ClassCastException on those paths instead of a UI update.
     */
    lateinit var view: TopicDetailView
    /**
     * TopicApi serves detail, comment, like and delete calls, UserApi serves follow calls, and
     * MerchantApi is reached as view.presenter.epalService for the author's skill list.
     */
    lateinit var service: TopicApi
    lateinit var epalService: MerchantApi
    lateinit var ossService: ContentCheckApi
    lateinit var userService: UserApi
    var pageToken: String? = null
    var imageUrls: ArrayList<String> = ArrayList()

    /**
     * Shows loading, then requests the topic with the sharer id. Both consumers call dismiss2 to
     * close the loading state. A non-ok response with an error code other than 10050001 goes
     * through the error lambda to TopicDetailActivity.showError with the server code and message.
     * Because no next callback is passed, a successful response takes the full rendering path in
     * TopicDetailConsumer.
     */
    fun loadTopicDetail(id: Int, shareUser: Int) {
        view.showLoading()
        addDisposable(
            service.getTopicDetail(
                "https://forum.service.example/v3/topic/detail",
                QueryTopicDetailDTO(id, shareUser)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(

                TopicDetailConsumer<Topic>(
                    complete = { view.dismiss2() },
                    error = { code, msg -> (view as TopicDetailActivity).showError(code, msg) },
                    presenter = this
                ),
                TopicDetailErrorConsumer<Topic>({ view.dismiss2() }, this)
            )
        )
    }

    /**
     * The follow button changes only after the server accepts the request, through
     * FollowUserConsumer; a failed call leaves the button as it was and shows a message instead.
     */
    fun followUser(id: Int, followed: Boolean) {
        // The DTO carries the signed-in user id, the target user id and a status string, so
        // followed = true sends "FOLLOWED" and followed = false sends "CANCELED".
        val dto = UserFollowedDTO(AppUtils.getUserId(), id, if (followed) "FOLLOWED" else "CANCELED")
        view.showLoading()
        addDisposable(
            userService.followOrCancel(dto).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(FollowUserConsumer<Any>(
                complete = { view.dismiss2() },
                followed = followed,
                presenter = this
            ), FollowUserErrorConsumer<Any>(
                { view.dismiss2() },
                this
            ))
        )
    }

    /**
     * Fetches one page of comments without a loading indicator, so EmptyAction stands in for the
     * complete callback. No error lambda is passed, so a non-ok response throws ApiException
     * inside the consumer and RxJava hands it to CommentPageErrorConsumer.
     */
    fun getComments(pn: Int, topicId: Int, userId: Int, topCommentId: Int, topReplyId: Int) {
        // Ids of zero or below are sent as null so that no pinned comment or reply is requested.
        // For example, topCommentId = 0 and topReplyId = 15 send null and 15.
        val dto = QueryTopicCommentDTO(
            topicId,
            userId,
            if (topCommentId > 0) topCommentId else null,
            if (topReplyId > 0) topReplyId else null
        )
        // The page number is set on the DTO's nested page object after construction, because the
        // constructor takes only the topic, user and pinned ids.
        dto.page.pn = pn
        addDisposable(
            this.service.fetchCommentList(dto = dto).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                CommentPageConsumer<Pageable<TopicComment>>(complete = EmptyAction, presenter = this),
                CommentPageErrorConsumer<Pageable<TopicComment>>(EmptyAction, this)
            )
        )
    }

    /**
     * 评论
     */
    fun addComment(topicId: Int, content: String?, imgUrl: String?) {
        // Either content or imgUrl may be null; the image value is sent unchanged as
        // commentImgUrl, and the response's commentImgUrl is parsed back as a JSON array by
        // AddCommentConsumer.
        view.showLoading()
        val dto = TopicCommentDTO(topicId)
        dto.content = content
        dto.commentImgUrl = imgUrl
        addDisposable(
            service.postComment("https://forum.service.example/comment/add", dto).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(

                AddCommentConsumer<TopicComment>(
                    complete = { view.dismiss2() },
                    presenter = this
                ),
                AddCommentErrorConsumer<TopicComment>({ view.dismiss2() }, this)
            )
        )
    }

    /**
     * 点赞
     */
    fun likeTopic(status: String, targetId: Int, targetAuth: Int, ownerAuth: Int) {
        // The liked type is fixed to "TOPIC". status is handed to both consumers: the success path
        // only broadcasts the current topic, while the error path sets view.topic back to the
        // state opposite to status and redraws the like widget.
        val dto = TopicAndCommentLikeDTO("TOPIC", status, targetId, targetAuth, ownerAuth)
        addDisposable(
            this.service.toggleLike(dto = dto).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(

                LikeTopicConsumer<Any>(
                    null,
                    null,
                    null,
                    this,
                    status
                ), LikeTopicErrorConsumer<Any>(null, this, status)
            )
        )
    }

    /**
     * 评论点赞
     */
    fun likeComment(
        likedType: String,
        status: String,
        targetId: Int,
        targetAuth: Int,
        ownerAuth: Int
    ) {
        // The caller chooses likedType. targetAuth is passed to LikeCommentConsumer as its
        // commentId argument, and that consumer compares this value against each adapter item's
        // id.
        val dto =
            TopicAndCommentLikeDTO(likedType, status, targetId, targetAuth, ownerAuth)
        addDisposable(
            this.service.toggleLike(dto = dto).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(

                LikeCommentConsumer<Any>(null, null, null, this, targetAuth, status), LikeCommentErrorConsumer<Any>(null, this)
            )
        )
    }

    /**
     * 删除话题
     */
    fun deleteTopic(id: Int) {
        // On success the activity posts OnTopicDeleteEvent and finishes; on failure it only shows
        // a message. Both paths call dismiss2 to close the loading state.
        view.showLoading()
        addDisposable(
            service.deleteTopic("https://forum.service.example/topic/del", IdDTO(id)).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(

                DeleteTopicConsumer<Any>(
                    complete = { view.dismiss2() },
                    presenter = this
                ),
                DeleteTopicErrorConsumer<Any>({ view.dismiss2() }, this)
            )
        )
    }

    /**
     * Handles the add-comment response in four cases: ok with no next callback (update the
     * screen), ok with next (hand over the data), errorCode 10050001 (toast and route to login),
     * and any other error (throw, or call the error lambda). A throw from accept is caught by
     * RxJava's lambda observer and delivered to the paired error consumer.
     */
    class AddCommentConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val error: ((String, String) -> Unit)? = null,
        val presenter: TopicDetailPresenter
    ) : Consumer<Response<T>> {
        @Throws(ApiException::class)
        override fun accept(it: Response<T>) {
            val response = it
            if (response.isOk()) {
                if (next == null) {
                    // A null body is replaced by TopicComment::class.java.newInstance(), which
                    // needs an accessible no-argument constructor or it throws at this line.
                    val data = (response.data ?: TopicComment::class.java.newInstance()) as TopicComment
                    if (!data.commentImgUrl.isNullOrEmpty()) {
                        // commentImgUrl holds a JSON array of strings. Each URL is run through
                        // GameUtils.buildThumbnailUrl(url, 0) in place, keeping the original order.
                        val commentImgList = Gson().fromJson(
                            data.commentImgUrl,
                            Array<String>::class.java
                        ).toCollection(ArrayList())
                        commentImgList.forEachIndexed { index, url ->
                            commentImgList[index] = GameUtils.buildThumbnailUrl(url, 0)
                        }
                        data.commentImgList = commentImgList
                    }
                    // The counter is bumped locally rather than refetched. For example, a count of
                    // 9 becomes 10 and formatCompactCount(10) is written to the reply button.
                    presenter.commentCount++
                    val view = presenter.view as TopicDetailActivity
                    view.binding.commentWidget.replyButton.text = GameUtils.formatCompactCount(presenter.commentCount)
                    // Clearing the input only after the server confirms means a failed post leaves
                    // the typed text in place.
                    view.binding.commentWidget.clearInput()
                    // The new comment goes out on the EventBus instead of into the adapter here,
                    // so the adapter sees it only through a subscriber of OnAddTopicComment.
                    EventBus.getDefault().post(OnAddTopicComment(data, true))
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                    return
                }
            } else if (response.errorCode == "10050001") {
                // Code 10050001 closes loading first, then shows the server message as a toast and
                // routes to the login path. The toast is skipped when EpalApplication.instance is
                // null, but navigateAfterInit is still called with that value.
                if (complete != null) {
                    complete.invoke()
                }
                val app = EpalApplication.instance
                if (app != null) {
                    showToastIfNotEmpty(
                        app,
                        response.errorMsg
                    )
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else if (error == null) {
                // With no error lambda this is the only way a non-ok response is reported, through
                // the Throwable consumer that RxJava calls next.
                throw ApiException(response.errorMsg)
            } else {
                // A null code or message is passed on as an empty string, so the error lambda
                // always receives two non-null values.
                error.invoke(
                    if (response.errorCode != null) response.errorCode!! else "",
                    if (response.errorMsg != null) response.errorMsg!! else ""
                )
                if (complete != null) {
                    complete()
                }
            }
        }
    }

    /**
     * Receives network failures and any exception thrown in AddCommentConsumer.accept. It shows
     * the logged message and then closes loading through complete.
     */
    class AddCommentErrorConsumer<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val errorMsg = it
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage(
                    "responseAsync error -> ${errorMsg.localizedMessage}",
                    arrayOf<Any>(),
                    errorMsg,
                    "it",
                    errorMsg
                )
            )
            complete?.invoke()
        }
    }

    /**
     * Follows the same four-case layout as AddCommentConsumer; the ok path without next closes the
     * detail screen.
     */
    class DeleteTopicConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val error: ((String, String) -> Unit)? = null,
        val presenter: TopicDetailPresenter
    ) : Consumer<Response<T>> {
        @Throws(ApiException::class)
        override fun accept(it: Response<T>) {
            val response = it
            if (response.isOk()) {
                if (next == null) {
                    val body: Any = it.data ?: Any::class.java.newInstance()
                    val view = presenter.view as TopicDetailActivity
                    // If the activity has no topic loaded, no delete event is posted and the
                    // activity stays open, although complete still runs.
                    val topic = view.topic
                    if (topic != null) {
                        // The delete event carries only the topic id, and it is posted before
                        // finish so that subscribers can drop the topic while this screen closes.
                        EventBus.getDefault().post(OnTopicDeleteEvent(topic.id))
                        view.finish()
                    }
                    complete?.invoke()
                } else {
                    next.invoke(it.data)
                    complete?.invoke()
                    return
                }
            } else if (response.errorCode == "10050001") {
                if (complete != null) {
                    complete.invoke()
                }
                val app = EpalApplication.instance
                if (app != null) {
                    showToastIfNotEmpty(
                        app,
                        response.errorMsg
                    )
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else if (error == null) {
                throw ApiException(response.errorMsg)
            } else {
                error.invoke(
                    if (response.errorCode != null) response.errorCode!! else "",
                    if (response.errorMsg != null) response.errorMsg!! else ""
                )
                if (complete != null) {
                    complete()
                }
            }
        }
    }

    /**
     * Shows the logged failure message and closes loading; the screen stays open because finish is
     * reached only from DeleteTopicConsumer.
     */
    class DeleteTopicErrorConsumer<T>(
        private val finallyCallback: (() -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage(
                    "responseAsync error -> ${it.localizedMessage}",
                    arrayOf<Any>(),
                    it,
                    "it",
                    it
                )
            )
            finallyCallback?.invoke()
        }
    }


    /**
     * Renders one page of comments. Page 1 replaces the adapter list, sets the reply count and
     * checks the pinned comment and reply. Later pages append and use hasMore to end paging.
     * Non-ok responses follow the shared login or error branches.
     */
    class CommentPageConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val error: ((String, String) -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) :
        Consumer<Response<T>> {

        @Throws(ApiException::class)
        override fun accept(it: Response<T>) {
            val response = it
            if (response.isOk()) {
                if (next == null) {
                    // The body's generic type cannot be checked at runtime; it is treated as a
                    // page of TopicComment, and a null body becomes a fresh Pageable created by
                    // reflection.
                    @Suppress("UNCHECKED_CAST")
                    val body = (response.data ?: Pageable::class.java.newInstance()) as Pageable<TopicComment>
                    // One Gson instance is reused for every comment on the page.
                    val gson = Gson()
                    // Each comment whose commentImgUrl is non-empty is parsed as a JSON array, and
                    // each URL is swapped for its thumbnail with buildThumbnailUrl(url, 0). A
                    // parse failure is caught per comment, so a bad entry keeps its previous
                    // commentImgList and the rest of the page still loads.
                    for (comment in body.datas) {
                        if (comment.commentImgUrl.isNullOrEmpty()) {
                            continue
                        }
                        try {
                            val commentImgUrl = comment.commentImgUrl
                            val commentImgList = gson.fromJson(
                                commentImgUrl,
                                Array<String>::class.java
                            ).toCollection(ArrayList())
                            commentImgList.forEachIndexed { index, url ->
                                commentImgList[index] = GameUtils.buildThumbnailUrl(url, 0)
                            }
                            comment.commentImgList = commentImgList
                        } catch (e: Exception) {
                            // 图片列表解析失败时忽略
                        }
                    }

                    val activity = presenter.view as TopicDetailActivity
                    // commentPage == 1 marks a first load or reload: reply count, pinned checks,
                    // list replacement and the scroll to target happen only here.
                    if (activity.commentPage == 1) {
                        activity.binding.commentWidget.replyButton.text =
                            GameUtils.formatCompactCount(body.tc)
                        // The pinned comment is expected as the first item. For example, with
                        // topCommentId = 42, a first item with id 17 or an empty page shows the
                        // topic_comment_deleted toast.
                        if (activity.topCommentId > 0) {
                            if (body.datas.isNotEmpty()) {
                                if (body.datas.get(0).id != activity.topCommentId) {
                                    activity.showToast(R.string.topic_comment_deleted)
                                }
                            } else {
                                activity.showToast(R.string.topic_comment_deleted)
                            }
                        }
                        // The pinned reply is looked for only in the first reply of the first
                        // comment. A match is copied to the front of newReplyList; a mismatch or
                        // no replies shows the deleted toast, and an empty page shows nothing.
                        if (activity.topReplyId > 0) {
                            if (body.datas.isNotEmpty()) {
                                val comment = body.datas.get(0)
                                if (comment.replyList.isNotEmpty()) {
                                    if (comment.replyList.get(0).id == activity.topReplyId) {
                                        comment.newReplyList.add(0, comment.replyList[0])
                                    } else {
                                        activity.showToast(R.string.topic_comment_deleted)
                                    }
                                } else {
                                    activity.showToast(R.string.topic_comment_deleted)
                                }
                            }
                        }
                        // On page 1, fewer than 20 entries is read as the whole list and load-more
                        // is ended at once. For example, 7 comments leave no load-more footer.
                        activity.commentAdapter.setList(body.datas)
                        if (body.datas.size < 20) {
                            activity.commentAdapter.loadMoreModule.loadMoreEnd(true)
                        }
                        // Posting to the RecyclerView defers scrollToTarget until after the new
                        // list has been laid out.
                        activity.binding.recyclerView.post {
                            TopicDetailActivity.scrollToTarget(activity)
                        }
                    } else {
                        // Pages after the first are appended. Paging stops only when hasMore() is
                        // false, not by counting items.
                        activity.commentAdapter.addData(body.datas)
                        activity.commentAdapter.loadMoreModule.loadMoreComplete()
                        if (!body.hasMore()) {
                            activity.commentAdapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                    // The server total replaces the local counter on every page, which discards
                    // any increments made by AddCommentConsumer since the last fetch.
                    presenter.commentCount = body.tc
                    (presenter.view as TopicDetailActivity).onLoadMoreFinished()
                    complete?.invoke()
                    return
                }
                next.invoke(response.data)
                complete?.invoke()
                return
            }
            // Same login handling as the other consumers: close, toast if the application instance
            // exists, route to login, and stop.
            if (response.errorCode == "10050001") {
                if (complete != null) {
                    complete.invoke()
                }
                val app = EpalApplication.instance
                if (app != null) {
                    showToastIfNotEmpty(
                        app,
                        response.errorMsg
                    )
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
                return
            }

            // getComments passes no error lambda, so in practice this throw is what sends failed
            // pages to CommentPageErrorConsumer.
            if (error == null)
                throw ApiException(response.errorMsg)
            error.invoke(
                if (response.errorCode != null) response.errorCode!! else "",
                if (response.errorMsg != null) response.errorMsg!! else ""
            )
            if (complete != null) {
                complete()
            }
            return

        }
    }

    /**
     * Shows the failure message. When the adapter holds no comments at all, it also installs an
     * empty view with a reload button; a failure while appending keeps the existing list.
     */
    class CommentPageErrorConsumer<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) :
        Consumer<Throwable> {

        override fun accept(it: Throwable) {
            val message = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(),
                it,
                "it",
                it
            )
            presenter.view.showMessage(message)
            val activity = presenter.view as TopicDetailActivity
            // Checking the adapter's data keeps an empty view from replacing comments that are
            // already shown after a later page fails.
            if (activity.commentAdapter.data.isEmpty()) {
                activity.commentAdapter.setEmptyView(EmptyView(activity).apply {
                    setImageAndText(R.mipmap.topic_empty_img, R.string.topic_comment_empty, false)
                    // An empty logged message falls back to the empty_epal_message string, so the
                    // subtitle is never blank.
                    setSubtitle(if (message.isEmpty()) activity.getString(R.string.empty_epal_message) else message)
                    setTopMargin(48)
                    // Reload repeats the request with the activity's current page, topic, pinned
                    // ids and the signed-in user id, so the retry uses the ids the screen holds at
                    // the time it is tapped.
                    setButton(R.string.reload) {
                        activity.presenter.getComments(
                            activity.commentPage,
                            activity.topicId,
                            AppUtils.getUserId(),
                            activity.topCommentId,
                            activity.topReplyId
                        )
                    }
                }.viewBind.root)
            }
            complete?.invoke()
        }
    }

    /**
     * Follow response handler. It tests the error case first and the success case second, but
     * takes the same branches as the other consumers. followed is the value sent in the request
     * and decides which button style is applied.
     */
    class FollowUserConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val error: ((String, String) -> Unit)? = null,
        private val followed: Boolean,
        private val presenter: TopicDetailPresenter
    ) : Consumer<Response<T>> {

        @Throws(ApiException::class)
        override fun accept(it: Response<T>) {
            val response = it
            // A non-ok response with code 10050001 routes to login; any other code throws or calls
            // the error lambda, then closes loading.
            if (!response.isOk()) {
                if (response.errorCode == "10050001") {
                    if (complete != null) {
                        complete.invoke()
                    }
                    val app = EpalApplication.instance
                    if (app != null) {
                        showToastIfNotEmpty(
                            app,
                            response.errorMsg
                        )
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                    return
                }

                if (error == null)
                    throw ApiException(response.errorMsg)
                error.invoke(
                    if (response.errorCode != null) response.errorCode!! else "",
                    if (response.errorMsg != null) response.errorMsg!! else ""
                )
                if (complete != null) {
                    complete()
                }
                return
            } else if (next == null) {
                val body: Any = response.data ?: Any::class.java.newInstance()
                Timber.d("followOrCancel onNex: %s", followed)
                val view = presenter.view as TopicDetailActivity
                val topic = view.topic
                if (topic != null) {
                    // Following switches the button to the unfollow label with the outlined style;
                    // cancelling restores the follow label with the filled style and white text,
                    // the same two styles used when the topic is first rendered.
                    if (followed) {
                        // userInfo is optional, so a topic without author info still gets the
                        // button change but keeps no status.
                        topic.userInfo?.followedStatus = "FOLLOWED"
                        view.binding.tvTopicFollow.setText(R.string.unfollow)
                        view.binding.tvTopicFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                        view.binding.tvTopicFollow.setTextColor(view.getColor(R.color.color_AF93EF))
                    } else {
                        topic.userInfo?.followedStatus = "CANCELED"
                        view.binding.tvTopicFollow.setText(R.string.follow)
                        view.binding.tvTopicFollow.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                        view.binding.tvTopicFollow.setTextColor(view.getColor(R.color.white))
                    }
                }

                // complete runs when it is set; both branches return, so nothing after this block
                // runs for this case.
                if (complete != null) {
                    complete.invoke()
                    return
                }
                return
            } else {
                // With a next callback the data is handed over unchanged and no button state is
                // touched here.
                next.invoke(response.data)
                if (complete != null) {
                    complete.invoke()
                    return
                }
            }
        }
    }

    /**
     * Besides showing the logged message, it writes a follow-specific error line through Timber
     * before closing loading.
     */
    class FollowUserErrorConsumer<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val message = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(),
                it,
                "it",
                it
            )
            Timber.e("followOrCancel onError: %s", it.localizedMessage)
            presenter.view.showMessage(message)
            complete?.invoke()
        }
    }

    /**
     * Undoes the like change on the current topic when the request fails, then redraws the like
     * widget. status is the value that was sent.
     */
    class LikeTopicErrorConsumer<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: TopicDetailPresenter,
        private val status: String
    ) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val errorMessage = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(),
                it,
                "it",
                it
            )
            presenter.view.showMessage(errorMessage)
            val view = presenter.view as TopicDetailActivity
            val topic = view.topic
            if (topic != null) {
                // For example, status "LIKED" with likedCount 5 gives liked = false and 4; any
                // other status gives liked = true and one more, for example 6.
                if (status == "LIKED") {
                    topic.liked = false
                    topic.likedCount = topic.likedCount - 1
                } else {
                    topic.liked = true
                    topic.likedCount = topic.likedCount + 1
                }
                // The widget is redrawn from the topic's corrected fields, so it shows the
                // reverted state even if it was changed before the call.
                view.binding.commentWidget.updateLikeState(
                    topic.liked,
                    topic.likedCount
                )
            }
            complete?.invoke()
        }
    }

    /**
     * Like response handler. status is stored but accept never reads it. An ok response with no
     * next callback broadcasts the current topic without changing its like fields here.
     */
    class LikeTopicConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val error: ((String, String) -> Unit)? = null,
        private val presenter: TopicDetailPresenter,
        private val status: String
    ) :
        Consumer<Response<T>> {
        @Throws(ApiException::class)
        override fun accept(it: Response<T>) {
            val response = it
            if (response.isOk()) {
                if (next == null) {
                    val body: Any = response.data ?: Any::class.java.newInstance()
                    val view = presenter.view as TopicDetailActivity
                    val topic = view.topic
                    if (topic != null) {
                        // OnTopicChangeEvent carries the whole topic object, so subscribers see
                        // whatever liked and likedCount it holds at this moment.
                        EventBus.getDefault().post(OnTopicChangeEvent(topic))
                    }
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                if (complete != null) {
                    complete.invoke()
                }
                val app = EpalApplication.instance
                if (app != null) {
                    showToastIfNotEmpty(
                        app,
                        response.errorMsg
                    )
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else if (error == null) {
                throw ApiException(response.errorMsg)
            } else {
                error.invoke(
                    if (response.errorCode != null) response.errorCode!! else "",
                    if (response.errorMsg != null) response.errorMsg!! else ""
                )
                if (complete != null) {
                    complete()
                }
            }
        }

    }

    /**
     * Only shows the logged message and calls complete; the comment's like state is not changed on
     * failure.
     */
    class LikeCommentErrorConsumer<T>(
        private val complete: (() -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            val errorMessage = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(),
                it,
                "it",
                it
            )
            presenter.view.showMessage(errorMessage)
            complete?.invoke()
        }

    }

    /**
     * Applies a comment like after the server accepts it. The adapter's top-level items are
     * searched by commentId, and replies inside a comment's lists are not.
     */
    class LikeCommentConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val error: ((String, String) -> Unit)? = null,
        private val presenter: TopicDetailPresenter,
        private val commentId: Int,
        private val status: String
    ) :
        Consumer<Response<T>> {
        @Throws(ApiException::class)
        override fun accept(it: Response<T>) {
            val response = it
            if (response.isOk()) {
                if (next == null) {
                    val body: Any = response.data ?: Any::class.java.newInstance()
                    val view = presenter.view as TopicDetailActivity
                    // The loop does not stop at the first match, so every top-level item with the
                    // same id is updated and notifyDataSetChanged runs once per match.
                    val iterator = view.commentAdapter.data.iterator()
                    while (iterator.hasNext()) {
                        val comment = iterator.next()
                        if (comment.id == commentId) {
                            // For example, "LIKED" with likeCount 3 gives liked = true and 4; any
                            // other status gives liked = false and 2.
                            if (status == "LIKED") {
                                comment.liked = true
                                comment.likeCount = comment.likeCount + 1
                            } else {
                                comment.liked = false
                                comment.likeCount = comment.likeCount - 1
                            }
                            view.commentAdapter.notifyDataSetChanged()
                        }
                    }
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                if (complete != null) {
                    complete.invoke()
                }
                val app = EpalApplication.instance
                if (app != null) {
                    showToastIfNotEmpty(
                        app,
                        response.errorMsg
                    )
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else if (error == null) {
                throw ApiException(response.errorMsg)
            } else {
                error.invoke(
                    if (response.errorCode != null) response.errorCode!! else "",
                    if (response.errorMsg != null) response.errorMsg!! else ""
                )
                if (complete != null) {
                    complete()
                }
            }
        }

    }

    /**
     * Sends failures of the detail request to the activity's showError screen instead of a
     * message, then closes loading through finallyCallback.
     */
    class TopicDetailErrorConsumer<T>(
        private val finallyCallback: (() -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // The logged message is passed to showError together with the fixed code string "400".
            val message = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(),
                it,
                "it",
                it
            )
            (presenter.view as TopicDetailActivity).showError("400", message)
            finallyCallback?.invoke()
        }
    }

    /**
     * Renders a loaded topic. It parses vote and rich-text data, stores the topic on the activity,
     * starts the author's skill query and the first comment page, and then fills the header,
     * content, banners, type label, mentioned users and like state. The other branches match the
     * shared consumer layout.
     */
    class TopicDetailConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val error: ((String, String) -> Unit)? = null,
        private val presenter: TopicDetailPresenter
    ) : Consumer<Response<T>> {

        @Throws(ApiException::class)
        override fun accept(it: Response<T>) {
            val response = it
            if (response.isOk()) {
                if (next == null) {
                    // A null body becomes a Topic created by reflection, so the rendering below
                    // runs with default field values instead of failing on null.
                    val data = (response.data ?: Topic::class.java.newInstance()) as Topic
                    // Only VOTE topics have voteData parsed into a TopicVote; for other types vote
                    // is left as the server sent it.
                    if (data.topicType == "VOTE") {
                        val gson = Gson()
                        data.vote = gson.fromJson(data.voteData, TopicVote::class.java)
                    }
                    // contentText is parsed into the block and entity model that the rich-text and
                    // banner code below walks through.
                    data.contentObj = RichEditUtils.parseJson(data.contentText)
                    val view = presenter.view as TopicDetailActivity
                    // The change event is posted only when a topic was already shown, so a reload
                    // notifies listeners and the first load does not.
                    if (view.topic != null) {
                        EventBus.getDefault().post(OnTopicChangeEvent(data))
                    }
                    view.topic = data

                    val userInfo = data.userInfo

                    if (userInfo != null) {
                        // A User holding only sex, id and nickname is built from the author info
                        // for the activity's user field.
                        val user = User()
                        user.sex = userInfo.gender
                        user.userId = userInfo.id
                        user.nickname = userInfo.userName

                        view.user = user

                        // 加载发布者的技能
                        val detailPresenter = view.presenter
                        val id = userInfo.id
                        // The skill query goes through the activity's presenter. It shows loading
                        // again, and SkillListHideLoadingAction is passed as complete to both the
                        // response and the error consumer.
                        detailPresenter.view.showLoading()
                        val dto = QueryEpalDTO()
                        dto.userId = id
                        // realtimeOnlineStatus is set to null explicitly after construction,
                        // overriding whatever value QueryEpalDTO() starts with.
                        dto.realtimeOnlineStatus = null
                        val skills = detailPresenter.epalService.querySkills(dto)
                        val skillComplete = SkillListHideLoadingAction(detailPresenter)
                        detailPresenter.addDisposable(
                            skills.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                SkillListResponseConsumer<List<Skill>>(null, skillComplete, null, detailPresenter),
                                ErrorMessageCallbackConsumer(skillComplete, detailPresenter)
                            )
                        )
                    }
                    // Resetting to page 1 makes CommentPageConsumer replace the list and recheck
                    // the pinned comment and reply, which a reload needs as well as a first load.
                    view.commentPage = 1
                    view.presenter.getComments(
                        view.commentPage,
                        view.topicId,
                        AppUtils.getUserId(),
                        view.topCommentId,
                        view.topReplyId
                    )
                    // The block reads the topic back from the activity, which was just set to
                    // data, and binds every header and content view inside the binding's scope.
                    view.topic?.let { topic ->
                        with(view.binding) {
                            val userInfo = topic.userInfo
                            if (userInfo != null) {
                                ivHeadImg.loadCircleImage(userInfo.userHead, R.mipmap.default_avatar)
                                ivVipHead.loadPublicPicture(userInfo.userAvatarFrame)
                                tvUserName.text = userInfo.userName
                                tvNickName.setVipText(userInfo.memberType, userInfo.userName)
                                ivVipFlag.setVipFlag(userInfo.memberType)
                                // Official accounts show the official badge and hide the level
                                // icon; other accounts set the level icon from merchantLevel.
                                if (userInfo.accountType == "OFFICIAL") {
                                    ivOfficial.isVisible = true
                                    ivEpalLevel.isVisible = false
                                } else {
                                    ivOfficial.isVisible = false
                                    ivEpalLevel.setEpalIcon(userInfo.merchantLevel)
                                }

                                // The follow button is hidden when the author is the signed-in
                                // user, so nobody can follow themselves from this screen.
                                tvTopicFollow.isVisible = !AppUtils.isCurrentUser(userInfo.id)
                                ivLegends.isVisible = userInfo.legends

                                // Only the exact status "FOLLOWED" shows the unfollow style; null,
                                // empty or any other value shows follow.
                                if (!userInfo.followedStatus.isNullOrEmpty() && userInfo.followedStatus == "FOLLOWED") {
                                    tvTopicFollow.setText(R.string.unfollow)
                                    tvTopicFollow.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                                    tvTopicFollow.setTextColor(view.getColor(R.color.color_AF93EF))
                                } else {
                                    tvTopicFollow.setText(R.string.follow)
                                    tvTopicFollow.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                                    tvTopicFollow.setTextColor(view.getColor(R.color.white))
                                }
                            }
                            // The title is hidden first and shown only when it has non-blank text,
                            // so a reload with a blank title hides an old one.
                            tvTitle.isVisible = false
                            if (!topic.title.isNullOrBlank()) {
                                tvTitle.text = topic.title
                                tvTitle.isVisible = true
                            }

                            tvTime.text = AppUtils.getTimeAgo(view, topic.publishTime)

                            // Banners are cleared before they are rebuilt from entityMap, so a
                            // reload does not stack duplicates.
                            with(view.banners) {
                                clear()
                            }

                            // The banner area stays hidden unless at least one entity becomes a
                            // banner below.
                            bannerLayout.isVisible = false
                            val contentObj = topic.contentObj
                            if (contentObj != null) {
                                if (!contentObj.blocks.isNullOrEmpty()) {
                                    // The image URL list is cleared here only when there are
                                    // blocks; the entityMap loop below refills it.
                                    view.imageUrls.clear()

                                    val rich =
                                        RichTextBuilder(view.binding.tvContent)
                                    val size = contentObj.blocks.size
                                    var i = 0
                                    // Blocks are visited in order. A newline is added after every
                                    // block except the last, for example after blocks 0 and 1 of
                                    // 3.
                                    while (i < size) {
                                        val block: Block = contentObj.blocks.get(i)
                                        // An unstyled block with null or empty text adds nothing,
                                        // not even its trailing newline.
                                        if (block.type == BlockType.UNSTYLED.value()) {
                                            if (!block.text.isNullOrEmpty()) {
                                                rich.append(block.text)
                                                if (i != contentObj.blocks.size - 1) {
                                                    // 段尾换行
                                                    rich.flush()
                                                    rich.type = 0
                                                    rich.text = "\n"
                                                }
                                            }
                                        } else if (block.type == BlockType.ATOMIC.value()) {
                                            // An atomic block is resolved through the key of its
                                            // first entity range; an empty entityRanges list
                                            // throws here, and a key that is not in entityMap
                                            // skips the block.
                                            val entity: Entity<*>? =
                                                contentObj.entityMap.get(
                                                    block.entityRanges.get(0).key
                                                )
                                            if (entity != null) {
                                                // Images appear inline as a colored, clickable
                                                // "[PIC]" placeholder; tapping it previews the
                                                // thumbnail URL worked out just above.
                                                if (entity.type == EntityType.IMAGE.value()) {
                                                    val image: Image =
                                                        entity.data as Image
                                                    val url = GameUtils.buildThumbnailUrl(image.linkUrl, 0)
                                                    rich.flush()
                                                    rich.type = 0
                                                    rich.text = "[PIC]"
                                                    rich.foregroundColor = view.getColor(R.color.color_AF93EF)
                                                    rich.setClickSpan(
                                                        view.getColor(R.color.color_AF93EF),
                                                        false
                                                    ) { textView ->
                                                        TopicDetailActivity.previewImage(
                                                            view,
                                                            url,
                                                            textView as TextView
                                                        )
                                                    }
                                                    if (i != contentObj.blocks.size - 1) {
                                                        // 段尾换行
                                                        rich.flush()
                                                        rich.type = 0
                                                        rich.text = "\n"
                                                    }
                                                } else if (entity.type == EntityType.VIDEO.value()) {
                                                    val video: Video =
                                                        entity.data as Video
                                                    rich.flush()
                                                    rich.type = 0
                                                    // The video placeholder carries its own newline, so
                                                    // a video that is not the last block is followed by
                                                    // two line breaks.
                                                    rich.text = "[Video]\n"
                                                    rich.foregroundColor = view.getColor(R.color.color_AF93EF)
                                                    rich.setClickSpan(
                                                        view.getColor(R.color.color_AF93EF),
                                                        false
                                                    ) { textView -> TopicDetailActivity.playVideo(video, textView as TextView) }
                                                    if (i != contentObj.blocks.size - 1) {
                                                        // 段尾换行
                                                        rich.flush()
                                                        rich.type = 0
                                                        rich.text = "\n"
                                                    }
                                                }
                                            }
                                        }
                                        i++
                                    }

                                    // A final flush comes before the builder is read. When nothing
                                    // was appended the content view is hidden; otherwise create
                                    // applies the text and spans to it.
                                    val builder = rich.flush().builder
                                    if (builder == null || builder.length == 0) {
                                        view.binding.tvContent.visibility = View.GONE
                                    } else {
                                        view.binding.tvContent.visibility =
                                            View.VISIBLE
                                        rich.create()
                                    }
                                }

                                // Every entity in entityMap becomes a banner, in the map's
                                // iteration order. IMAGE adds an image banner and its thumbnail
                                // URL; any other type is cast to Video and added as type 1.
                                for (entity: Entity<*> in contentObj.entityMap.values) {
                                    if (entity.type == EntityType.IMAGE.value()) {
                                        val image: Image = entity.data as Image
                                        view.banners.add(TopicBanner(image = image))
                                        val imageUrl: String = GameUtils.buildThumbnailUrl(image.linkUrl, 0)
                                        view.imageUrls.add(imageUrl)
                                    } else {
                                        val video: Video = entity.data as Video
                                        view.banners.add(TopicBanner(1, video = video))
                                    }

                                }
                            }
                            // One banner hides the index text and indicator. More banners show the
                            // indicator and an index such as "1/3" for three banners.
                            if (!view.banners.isEmpty()) {
                                bannerLayout.isVisible = true
                                if (view.banners.size == 1) {
                                    tvBannerIndex.isVisible = false
                                    ivBannerIndicator.isVisible = false
                                } else {
                                    ivBannerIndicator.isVisible = true
                                    tvBannerIndex.isVisible = true
                                    CommonUtils.formatAndSetText(
                                        arrayOf<Any?>(1, view.banners.size),
                                        2,
                                        "%d/%d",
                                        "format(format, *args)",
                                        tvBannerIndex
                                    )
                                }
                                // Any video banner forces the 16:9 layout. return@forEach only
                                // ends the current lambda call, so the scan continues, but the
                                // flag stays true.
                                var video = false
                                view.banners.forEach { banner ->
                                    if (banner.type == 1) {
                                        video = true
                                        return@forEach
                                    }
                                }

                                if (video) {
                                    bannerView.apply {
                                        val lp = layoutParams
                                        // For example, a screen width of 1080 gives a height of
                                        // about 607.
                                        lp.height =
                                            AppUtils.getRealScreenWidth() * 9 / 16
                                        layoutParams = lp
                                    }
                                    view.bannerAdapter?.aspectRatio = 16f / 9f
                                } else {
                                    // With no video, the first banner's image decides the height.
                                    // Wider than 16:9 is clamped to 16:9, narrower than 4:5 is
                                    // clamped to a 5:4 height, and anything in between uses the
                                    // image's own ratio.
                                    val image = view.banners[0].image
                                    if (image != null) {
                                        bannerView.apply {
                                            val lp = layoutParams
                                            // For example, on a 1080-wide screen a 3000x1000 image
                                            // gets about 607, and a 1000x2000 image gets 1350.
                                            if (image.width / image.height > 16f / 9f) {
                                                lp.height =
                                                    (AppUtils.getRealScreenWidth() * 9f / 16f).toInt()
                                                layoutParams = lp
                                                view.bannerAdapter?.aspectRatio = 16f / 9f
                                            } else if ((image.width / image.height) < 4f / 5f) {
                                                lp.height =
                                                    (AppUtils.getRealScreenWidth() * 5f / 4f).toInt()
                                                layoutParams = lp
                                                view.bannerAdapter?.aspectRatio = 4f / 5f
                                            } else {
                                                // For example, a 1200x1000 image on a 1080-wide
                                                // screen gets 1080 * 1000 / 1200 = 900.
                                                lp.height =
                                                    (AppUtils.getRealScreenWidth() * image.height / image.width).toInt()
                                                layoutParams = lp
                                                view.bannerAdapter?.aspectRatio =
                                                    image.width / image.height
                                            }
                                        }
                                    }
                                }
                            }
                            // The banner adapter is refreshed even when there are no banners, so
                            // it drops items from a previous load.
                            view.bannerAdapter?.notifyDataSetChanged()

                            // Vote topics bind the vote widget and label the type with the
                            // "PLAYER" text; other topics label it with their own type. Each
                            // branch sets its own click handler.
                            if (topic.topicType == "VOTE") {
                                view.bindVote(topic)
                                CommonUtils.formatAndSetText(
                                    arrayOf<Any?>(Topic.getTopicTypeText("PLAYER")),
                                    1,
                                    "#%s",
                                    "format(format, *args)",
                                    tvTopicType
                                )
                                tvTopicType.setOnClickListener { v ->
                                    TopicDetailActivity.onVoteTypeClick(view, v)
                                }
                            } else {
                                CommonUtils.formatAndSetText(
                                    arrayOf<Any?>(Topic.getTopicTypeText(topic.topicType)),
                                    1,
                                    "#%s",
                                    "format(format, *args)",
                                    tvTopicType
                                )
                                tvTopicType.setOnClickListener { v ->
                                    TopicDetailActivity.onTopicTabClick(
                                        topic,
                                        view,
                                        v
                                    )
                                }
                            }

                            // Mentioned users are drawn as "@" plus the nickname, each followed by
                            // a 3dp space; a null nickname leaves just "@".
                            val rich =
                                RichTextBuilder(view.binding.tvAtUsers)
                            for (atUser: Topic.AtUser in topic.atUsers) {
                                rich.flush()
                                rich.type = 0
                                rich.text = "@"
                                val nickname = atUser.nickname ?: ""
                                rich.flush()
                                rich.type = 0
                                rich.text = nickname
                                rich.appendSpace(DensityUtils.dp2px(3.0f))
                            }

                            // With no mentioned users the builder stays empty and the row is
                            // hidden.
                            val builder = rich.builder
                            if (builder == null || builder.length == 0) {
                                view.binding.tvAtUsers.visibility = View.GONE
                            } else {
                                view.binding.tvAtUsers.visibility = View.VISIBLE
                                rich.create()
                            }

                            // For non-vote topics the label is set again and the click handler is
                            // replaced with goHome, so goHome is the handler that remains after
                            // this method.
                            if (topic.topicType != "VOTE") {
                                CommonUtils.formatAndSetText(
                                    arrayOf<Any?>(Topic.getTopicTypeText(topic.topicType)),
                                    1,
                                    "#%s",
                                    "format(format, *args)",
                                    tvTopicType
                                )
                                tvTopicType.setOnClickListener { view1 -> TopicDetailActivity.goHome(topic, view1) }
                            }
                            // The like widget is drawn from the topic's server values on every
                            // load.
                            commentWidget.updateLikeState(
                                topic.liked,
                                topic.likedCount
                            )
                        }
                    }
                    complete?.invoke()
                } else {
                    // With a next callback the raw data is handed over, and none of the parsing or
                    // rendering above runs.
                    next.invoke(response.data)
                    complete?.invoke()
                    return
                }
            } else if (response.errorCode == "10050001") {
                // Same login handling as the other consumers: close, toast if possible, route to
                // login.
                if (complete != null) {
                    complete.invoke()
                }
                val app = EpalApplication.instance
                if (app != null) {
                    showToastIfNotEmpty(
                        app,
                        response.errorMsg
                    )
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else if (error == null) {
                // With no error lambda the failure is thrown and reaches TopicDetailErrorConsumer,
                // which shows the error screen.
                throw ApiException(response.errorMsg)
            } else {
                // loadTopicDetail always passes an error lambda, so its non-ok responses reach
                // showError with the server's own code instead of "400".
                error.invoke(
                    if (response.errorCode != null) response.errorCode!! else "",
                    if (response.errorMsg != null) response.errorMsg!! else ""
                )
                if (complete != null) {
                    complete()
                }
            }
        }
    }

    /**
     * A no-op callback for requests that show no loading indicator, such as comment paging, where
     * complete must still be given.
     */
    object EmptyAction : () -> Unit {
        override operator fun invoke() {
        }
    }
}
