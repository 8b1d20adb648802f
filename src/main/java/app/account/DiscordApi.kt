/*
 * Declares three Retrofit POST calls that each send a DiscordDTO and decode a plain String result.
 */
package app.account

import com.dramerex.android.entity.dto.DiscordDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface DiscordApi {

    /**
     * Only this path starts with a slash, so it alone resolves against the host root.
     */
    @POST("/mobile/user/login/get_twitch_user_id")
    fun getTwitchUserId(@Body dto: DiscordDTO): Observable<Response<String>>

    @POST("mobile/user/login/getDiscordId")
    fun getDiscordId(@Body dto: DiscordDTO): Observable<Response<String>>

    @POST("mobile/user/discord/code")
    fun bindDiscord(@Body dto: DiscordDTO): Observable<Response<String>>
}
