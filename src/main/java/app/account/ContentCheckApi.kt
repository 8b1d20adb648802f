/*
 * Retrofit endpoints for content checks of text and images, multipart uploads, and OSS address and
 * upload-token lookups. Every method takes its full address through @Url. Some methods default
 * that address to a fixed oss.service.example path; the rest need the caller to supply one.
 */
package app.account

import com.dramerex.android.entity.dto.BucketDTO
import com.dramerex.android.entity.dto.ImgCheckDTO
import com.dramerex.android.entity.dto.TextCheckDTO
import com.dramerex.android.entity.response.BucketBean
import com.dramerex.android.entity.response.OssAddress
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface ContentCheckApi {
    /**
     * The defaulted URL comes first, so a caller omitting it must pass checkTextDTO by name;
     * checkImage works the same way.
     */
    @POST
    fun checkText(@Url checkTextUrl: String = "https://oss.service.example/sig-web/check_text", @Body checkTextDTO: TextCheckDTO): Observable<Response<Any>>

    /**
     * Each upload sends a single multipart part and returns a Response wrapping a String.
     */
    @Multipart
    @POST
    fun uploadMedia(@Part media: MultipartBody.Part, @Url v3UploadUrl: String): Observable<Response<String>>

    @POST
    fun checkImage(@Url checkImageUrl: String = "https://oss.service.example/oss-web/check", @Body checkDTO: ImgCheckDTO): Observable<Response<Any>>

    @Multipart
    @POST
    fun uploadPicture(@Part picture: MultipartBody.Part, @Url pictureUrl: String = "https://oss.service.example/oss-web/upload-image"): Observable<Response<String>>

    @Multipart
    @POST
    fun uploadFile(@Part audio: MultipartBody.Part, @Url audioUrl: String): Observable<Response<String>>

    @POST
    fun getOssAddress(@Url ossUrl: String): Observable<Response<OssAddress>>

    @Multipart
    @POST
    fun uploadDocument(@Part document: MultipartBody.Part, @Url documentUrl: String): Observable<Response<String>>

    /**
     * The body comes first and the URL is defaulted last, so getBucketInfo(dto) alone reaches the
     * default address.
     */
    @POST
    fun getBucketInfo(@Body bucketDTO: BucketDTO, @Url bucketUrl: String = "https://oss.service.example/oss-web/get-sts-token"): Observable<Response<BucketBean>>
}
