/*
 * Declares Retrofit POST calls for the cat feature, its lottery, skins, backgrounds, energy and
 * related user data. All calls except getLimitTasks take their target as a @Url argument instead
 * of a fixed path, and four of them give it a default. Every result is an Observable of the shared
 * Response wrapper.
 */
package app.account

import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.entity.dto.CatDressDTO
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.dto.FeedDTO
import com.dramerex.android.entity.dto.QueryFollowerDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.response.CatBackground
import com.dramerex.android.entity.response.CatEv
import com.dramerex.android.entity.response.CatLimit
import com.dramerex.android.entity.response.CatLotteryHome
import com.dramerex.android.entity.response.CatLotteryRes
import com.dramerex.android.entity.response.CatLotteryTime
import com.dramerex.android.entity.response.CatSkin
import com.dramerex.android.entity.response.CatStatus
import com.dramerex.android.entity.response.EmeowEmoji
import com.dramerex.android.entity.response.EnergyRes
import com.dramerex.android.entity.response.LevelUser
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface CatApi {

    /**
     * Kotlin fills default arguments in at the call site, so Java callers must always pass path
     * explicitly.
     */
    @POST
    fun getLotteryTime(@Url path: String = "https://cat.service.example/lottery/lottery_times_countdown"): Observable<Response<CatLotteryTime>>

    @POST
    fun getLotteryResult(@Url path: String): Observable<Response<CatLotteryRes>>

    @POST
    fun getCatBackgrounds(@Url path: String): Observable<Response<List<CatBackground>>>

    @POST
    fun getFollowers(@Body queryFollowerDTO: QueryFollowerDTO, @Url path: String): Observable<Response<Pageable<LevelUser>>>

    /**
     * checkOut, getLotteryResult and drawLottery all decode CatLotteryRes, so a change to that
     * type affects all three.
     */
    @POST
    fun checkOut(@Body checkOutDTO: CheckOutDTO, @Url path: String): Observable<Response<CatLotteryRes>>

    /**
     * feedCat and playWithCat send the same FeedDTO and leave the payload as Any; only the URL
     * passed tells them apart.
     */
    @POST
    fun feedCat(@Body feedDTO: FeedDTO, @Url path: String): Observable<Response<Any>>

    @POST
    fun updateBaseInfo(@Body baseInfoDTO: BaseInfoDTO, @Url path: String): Observable<Response<Any>>

    @POST
    fun getCatSkins(@Url path: String = "https://cat.service.example/lottery/query_user_skin"): Observable<Response<List<CatSkin>>>

    @POST
    fun getCatStatus(@Url path: String): Observable<Response<CatStatus>>

    /**
     * The body is first and path is defaulted, so Kotlin callers can pass just the DTO
     * positionally.
     */
    @POST
    fun dressCat(@Body catDressDTO: CatDressDTO, @Url path: String = "https://cat.service.example/lottery/update_skin_or_background"): Observable<Response<Any>>

    @POST
    fun getEnergy(@Body simpleUserDTO: SimpleUserDTO, @Url path: String): Observable<Response<EnergyRes>>

    @POST
    fun playWithCat(@Body feedDTO: FeedDTO, @Url path: String): Observable<Response<Any>>

    /**
     * Reuses CatDressDTO, the same body type that dressCat sends.
     */
    @POST
    fun getEmojis(@Body dto: CatDressDTO, @Url path: String): Observable<Response<EmeowEmoji>>

    @POST
    fun getCatEvent(@Url path: String = "https://cat.service.example/lottery/ev_lottery_times"): Observable<Response<CatEv>>

    @POST
    fun drawLottery(@Url path: String): Observable<Response<CatLotteryRes>>

    @POST
    fun getUserInfo(@Url path: String): Observable<Response<User>>

    @POST
    fun getLotteryHome(@Url path: String): Observable<Response<CatLotteryHome>>

    /**
     * The only fixed path here; its leading slash resolves it against the base URL's host root.
     */
    @POST("/task/limit-task/v3/list")
    fun getLimitTasks(): Observable<Response<CatLimit>>
}
