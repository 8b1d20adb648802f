/*
 * Declares Retrofit POST calls for app-level data: two take their full target URL from the caller,
 * and two use fixed paths against the base URL.
 */
package app.account

import com.dramerex.android.entity.dto.XmasDTO
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.entity.response.MsgKeyword
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.ServerUpdateInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface AppApi {

    @POST
    fun submitXmas(@Url path: String, @Body xmasDTO: XmasDTO): Observable<Response<Any>>

    @POST
    fun getServerUpdateInfo(@Url path: String): Observable<Response<ServerUpdateInfo>>

    @POST("/dict/keyword")
    fun getMsgKeywords(): Observable<Response<List<MsgKeyword>>>

    /**
     * Without a leading slash this path resolves against the base URL's own path, while
     * /dict/keyword resolves against its host root.
     */
    @POST("web/app_version_v2/get")
    fun checkAppVersion(@Body verify: AppUpdateDTO): Observable<Response<AppUpdateDTO>>
}
