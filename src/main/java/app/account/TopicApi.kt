/*
 * Declares Retrofit POST calls for topics, comments, replies, votes, sticking, cards and game
 * info. Every call takes its target as a @Url argument instead of a fixed path, and eight of them
 * default it. All calls except getImmediatelyTags and getImmediatelyCard send a DTO body, and
 * every result is an Observable of the shared Response wrapper.
 */
package app.account

import com.dramerex.android.entity.dto.CheckShareLinkDTO
import com.dramerex.android.entity.dto.IdDTO
import com.dramerex.android.entity.dto.ImmediatelyAddDTO
import com.dramerex.android.entity.dto.ImmediatelyQueryDTO
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.QueryRoomGameCardDTO
import com.dramerex.android.entity.dto.QueryTopicCommentDTO
import com.dramerex.android.entity.dto.QueryTopicCommentReplyDTO
import com.dramerex.android.entity.dto.QueryTopicDTO
import com.dramerex.android.entity.dto.QueryTopicDetailDTO
import com.dramerex.android.entity.dto.SimpleIdDTO
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import com.dramerex.android.entity.dto.TopicCommentDTO
import com.dramerex.android.entity.dto.TopicReplyCommentDTO
import com.dramerex.android.entity.dto.TopicSaveDTO
import com.dramerex.android.entity.dto.TopicStickDTO
import com.dramerex.android.entity.dto.TopicVoteDTO
import com.dramerex.android.entity.response.ImmediatelyCard
import com.dramerex.android.entity.response.ImmediatelyTag
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Topic
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.entity.response.TopicPostSuccessResponse
import com.dramerex.android.entity.response.TopicVote
import com.dramerex.android.entity.response.UserMeetsGameInfo
import com.dramerex.android.entity.response.YouTubeVideoResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface TopicApi {

    /**
     * getUserTopicList, getLikedTopicList and searchTopics share QueryTopicDTO and the paged Topic
     * result, differing only in the URL passed.
     */
    @POST
    fun getUserTopicList(@Url path: String, @Body dto: QueryTopicDTO): Observable<Response<Pageable<Topic>>>

    @POST
    fun getLikedTopicList(@Url path: String, @Body dto: QueryTopicDTO): Observable<Response<Pageable<Topic>>>

    @POST
    fun searchTopics(@Url path: String, @Body dto: QueryTopicDTO): Observable<Response<Pageable<Topic>>>

    /**
     * saveTopic and updateTopic send the same TopicSaveDTO and decode the same
     * TopicPostSuccessResponse, so only the URL separates a create from an update.
     */
    @POST
    fun saveTopic(@Url path: String, @Body dto: TopicSaveDTO): Observable<Response<TopicPostSuccessResponse>>

    /**
     * Wherever path is defaulted it precedes the body, so Kotlin callers keep the default only by
     * naming the body, e.g. likeTopicOrComment(dto = like).
     */
    @POST
    fun likeTopicOrComment(@Url path: String = "https://community.service.example/liked/like_or_cancel", @Body dto: TopicAndCommentLikeDTO): Observable<Response<Any>>


    @POST
    fun voteTopic(@Url path: String = "https://community.service.example/topic/vote/record/save", @Body dto: TopicVoteDTO): Observable<Response<Any>>

    /**
     * Takes the same TopicVoteDTO as voteTopic, but decodes a TopicVote, where voteTopic leaves
     * its payload as Any.
     */
    @POST
    fun getTopicVote(@Url path: String = "https://community.service.example/topic/vote/list", @Body dto: TopicVoteDTO): Observable<Response<TopicVote>>

    /**
     * postComment and replyComment both decode a TopicComment, the same element type that the
     * comment and reply pages hold.
     */
    @POST
    fun postComment(@Url path: String, @Body dto: TopicCommentDTO): Observable<Response<TopicComment>>

    @POST
    fun addImmediately(@Url path: String, @Body cardDTO: ImmediatelyAddDTO): Observable<Response<ImmediatelyCard>>

    /**
     * stickTopic and unstickTopic share TopicStickDTO, so the request path is the only difference
     * between them.
     */
    @POST
    fun stickTopic(@Url path: String, @Body dto: TopicStickDTO): Observable<Response<Any>>

    /**
     * deleteTopic and removeComment send IdDTO, while post sends SimpleIdDTO; the two id bodies
     * are separate types.
     */
    @POST
    fun deleteTopic(@Url path: String, @Body dto: IdDTO): Observable<Response<Any>>

    @POST
    fun checkShareLink(@Url path: String = "https://community.service.example/check/share-link", @Body dto: CheckShareLinkDTO): Observable<Response<YouTubeVideoResponse>>

    @POST
    fun getImmediatelyTags(@Url path: String): Observable<Response<List<ImmediatelyTag>>>

    @POST
    fun unstickTopic(@Url path: String, @Body dto: TopicStickDTO): Observable<Response<Any>>

    /**
     * Returns a plain list rather than a Pageable, so no paging data comes back.
     */
    @POST
    fun queryImmediatelyCards(@Url path: String, @Body queryDTO: ImmediatelyQueryDTO): Observable<Response<List<ImmediatelyCard>>>

    @POST
    fun getTopicComments(@Url path: String = "https://community.service.example/comment/comment_list", @Body queryDTO: QueryTopicCommentDTO): Observable<Response<Pageable<TopicComment>>>

    @POST
    fun getTopicDetail(@Url path: String, @Body queryDTO: QueryTopicDetailDTO): Observable<Response<Topic>>

    @POST
    fun removeComment(@Url path: String = "https://community.service.example/comment_reply/del", @Body simpleIdDTO: IdDTO): Observable<Response<Any>>

    @POST
    fun replyComment(@Url path: String = "https://community.service.example/reply/add", @Body dto: TopicReplyCommentDTO): Observable<Response<TopicComment>>

    @POST
    fun post(@Url path: String, @Body idDTO: SimpleIdDTO): Observable<Response<Any>>

    @POST
    fun getTopicReplies(@Url path: String, @Body dto: QueryTopicCommentReplyDTO): Observable<Response<Pageable<TopicComment>>>

    /**
     * Sends no body, so any card identifier has to travel in the URL itself.
     */
    @POST
    fun getImmediatelyCard(@Url path: String): Observable<Response<ImmediatelyCard>>

    @POST
    fun updateTopic(@Url path: String, @Body dto: TopicSaveDTO): Observable<Response<TopicPostSuccessResponse>>

    /**
     * Sends the nested PageQuery.Page type directly as the body; getRoomGameCards decodes the same
     * element type as a plain list.
     */
    @POST
    fun getMeetsGameInfo(@Url path: String, @Body dto: PageQuery.Page): Observable<Response<Pageable<UserMeetsGameInfo>>>

    @POST
    fun getRoomGameCards(@Url path: String = "https://community.service.example/product_type/query_user_server_level_info", @Body queryRoomGameCardDTO: QueryRoomGameCardDTO): Observable<Response<List<UserMeetsGameInfo>>>
}
