/*
 * Declares two Retrofit POST calls that page through comments, each sending a QueryCommentDTO and
 * decoding a Pageable of Comment.
 */
package app.account

import com.dramerex.android.entity.dto.QueryCommentDTO
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface CommentApi {

    @POST("/web/product_comment/list")
    fun getProductComments(@Body queryCommentDTO: QueryCommentDTO): Observable<Response<Pageable<Comment>>>

    /**
     * No leading slash, so this resolves against the base URL's path rather than its host root.
     */
    @POST("web/user_comment/list")
    fun getUserComments(@Body queryCommentDTO: QueryCommentDTO): Observable<Response<Pageable<Comment>>>
}
