package app.account

import com.dramerex.android.entity.dto.XmasDTO
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.entity.response.MsgKeyword
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.ServerUpdateInfo
import h.a.n_2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface AppApi {

    @POST
    fun submitXmas(@Url path: String, @Body xmasDTO: XmasDTO): n_2<Response<Any>>

    @POST
    fun getServerUpdateInfo(@Url path: String): n_2<Response<ServerUpdateInfo>>

    /**
     * A leading slash resolves against the host root, dropping any path in the base URL.
     */
    @POST("/dict/keyword")
    fun getMsgKeywords(): n_2<Response<List<MsgKeyword>>>

    /**
     * Without a leading slash, this path resolves relative to the base URL's path.
     */
    @POST("web/app_version_v2/get")
    fun checkAppVersion(@Body verify: AppUpdateDTO): n_2<Response<AppUpdateDTO>>
}
