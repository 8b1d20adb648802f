package app.account

import com.dramerex.android.entity.dto.ReportDTO
import com.dramerex.android.entity.response.ReportTypeList
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {
    @POST("dict/enum_list")
    fun getReportTypes(): Observable<Response<ReportTypeList>>

    /**
     * The leading slash resolves from the host root, not from the base URL's path.
     */
    @POST("/web/user_report/add")
    fun addReport(@Body reportDTO: ReportDTO): Observable<Response<Any>>

}
