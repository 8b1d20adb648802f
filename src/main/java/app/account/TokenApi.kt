/*
 * Declares two Retrofit POST calls that exchange a token request DTO for a token string.
 */
package app.account

import com.dramerex.android.entity.dto.RtcTokenDTO
import com.dramerex.android.entity.dto.RtmTokenDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface TokenApi {

    @POST
    fun getRtmToken(@Url path: String, @Body dto: RtmTokenDTO): Observable<Response<String>>

    /**
     * path comes first with a default, so Kotlin callers can omit it only by naming the dto
     * argument.
     */
    @POST
    fun getRtcToken(@Url path: String = "https://chatroom.service.example/agora/gen_rtc_token", @Body dto: RtcTokenDTO): Observable<Response<String>>
}
