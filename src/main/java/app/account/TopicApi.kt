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
import h.a.n_2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface TopicApi {

    /**
     * getTopics, getTopicsPage and searchTopics have identical signatures, and only the URL passed
     * distinguishes them.
     */
    @POST
    fun getTopics(@Url path: String, @Body dto: QueryTopicDTO): n_2<Response<Pageable<Topic>>>

    @POST
    fun getTopicsPage(@Url path: String, @Body dto: QueryTopicDTO): n_2<Response<Pageable<Topic>>>

    @POST
    fun searchTopics(@Url path: String, @Body dto: QueryTopicDTO): n_2<Response<Pageable<Topic>>>

    /**
     * saveTopic and updateTopic share body and response types and differ only by URL.
     */
    @POST
    fun saveTopic(@Url path: String, @Body dto: TopicSaveDTO): n_2<Response<TopicPostSuccessResponse>>

    @POST
    fun likeTopicOrComment(@Url path: String, @Body dto: TopicAndCommentLikeDTO): n_2<Response<Any>>


    /**
     * voteTopic and getTopicVote send the same TopicVoteDTO. Only getTopicVote returns the vote
     * data.
     */
    @POST
    fun voteTopic(@Url path: String, @Body dto: TopicVoteDTO): n_2<Response<Any>>

    @POST
    fun getTopicVote(@Url path: String, @Body dto: TopicVoteDTO): n_2<Response<TopicVote>>

    @POST
    fun postComment(@Url path: String, @Body dto: TopicCommentDTO): n_2<Response<TopicComment>>

    @POST
    fun addImmediatelyCard(@Url path: String, @Body cardDTO: ImmediatelyAddDTO): n_2<Response<ImmediatelyCard>>

    /**
     * stickTopic and unstickTopic take the same TopicStickDTO, and the URL alone decides the
     * direction.
     */
    @POST
    fun stickTopic(@Url path: String, @Body dto: TopicStickDTO): n_2<Response<Any>>

    /**
     * deleteTopic and removeComment take IdDTO, while deleteSimple takes SimpleIdDTO. Callers must
     * pick the body type matching the endpoint.
     */
    @POST
    fun deleteTopic(@Url path: String, @Body dto: IdDTO): n_2<Response<Any>>

    @POST
    fun checkShareLink(@Url path: String, @Body linkDTO: CheckShareLinkDTO): n_2<Response<YouTubeVideoResponse>>

    @POST
    fun getImmediatelyTags(@Url path: String): n_2<Response<List<ImmediatelyTag>>>

    @POST
    fun unstickTopic(@Url path: String, @Body dto: TopicStickDTO): n_2<Response<Any>>

    @POST
    fun queryImmediatelyCards(@Url path: String, @Body queryDTO: ImmediatelyQueryDTO): n_2<Response<List<ImmediatelyCard>>>

    @POST
    fun getTopicComments(@Url path: String, @Body queryDTO: QueryTopicCommentDTO): n_2<Response<Pageable<TopicComment>>>

    @POST
    fun getTopicDetail(@Url path: String, @Body queryDTO: QueryTopicDetailDTO): n_2<Response<Topic>>

    @POST
    fun removeComment(@Url path: String, @Body simpleIdDTO: IdDTO): n_2<Response<Any>>

    @POST
    fun replyComment(@Url path: String, @Body dto: TopicReplyCommentDTO): n_2<Response<TopicComment>>

    @POST
    fun deleteSimple(@Url path: String, @Body idDTO: SimpleIdDTO): n_2<Response<Any>>

    @POST
    fun getTopicReplies(@Url path: String, @Body dto: QueryTopicCommentReplyDTO): n_2<Response<Pageable<TopicComment>>>

    @POST
    fun getImmediatelyCard(@Url path: String): n_2<Response<ImmediatelyCard>>

    @POST
    fun updateTopic(@Url path: String, @Body dto: TopicSaveDTO): n_2<Response<TopicPostSuccessResponse>>

    @POST
    fun getMeetsGameInfo(@Url path: String, @Body dto: PageQuery.Page): n_2<Response<Pageable<UserMeetsGameInfo>>>

    /**
     * Returns a plain list, whereas getMeetsGameInfo returns a Pageable of the same element type.
     */
    @POST
    fun getRoomGameCards(@Url path: String, @Body queryRoomGameCardDTO: QueryRoomGameCardDTO): n_2<Response<List<UserMeetsGameInfo>>>
}
