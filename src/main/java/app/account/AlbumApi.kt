/*
 * Declares Retrofit POST calls for albums, each sending a DTO body and returning an RxJava
 * Observable of the shared Response wrapper, with paths resolved against the base URL's host root.
 */
package app.account

import com.dramerex.android.entity.dto.AddAlbumDTO
import com.dramerex.android.entity.dto.AlbumDTO
import com.dramerex.android.entity.dto.QueryAlbumDTO
import com.dramerex.android.entity.response.Album
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface AlbumApi {

    @POST("/web/album/del")
    fun deleteAlbum(@Body albumDTO: AlbumDTO): Observable<Response<Any>>

    /**
     * Sends the same AlbumDTO as deleteAlbum, so the two requests differ only in path.
     */
    @POST("/web/album/like_or_cancel")
    fun likeOrCancelAlbum(@Body albumDTO: AlbumDTO): Observable<Response<Any>>

    /**
     * Decodes a single Album.Photo rather than a list or page.
     */
    @POST("/web/album/list")
    fun listAlbun(@Body queryAlbumDTO: QueryAlbumDTO): Observable<Response<Album.Photo>>

    @POST("/web/album/batch_add_album")
    fun batchAddAlbum(@Body addAlbumDTO: AddAlbumDTO): Observable<Response<Any>>

}
