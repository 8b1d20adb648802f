package app.account

import com.dramerex.android.entity.dto.RtcTokenDTO
import com.dramerex.android.entity.dto.RtmTokenDTO
import com.dramerex.android.entity.response.Response
import h.a.n_2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface TokenApi {

    /**
     * Both tokens come back as plain strings inside Response. The endpoint comes from the caller.
     */
    @POST
    fun getRtmToken(@Url path: String, @Body dto: RtmTokenDTO): n_2<Response<String>>

    @POST
    fun getRtcToken(@Url path: String, @Body dto: RtcTokenDTO): n_2<Response<String>>
}
