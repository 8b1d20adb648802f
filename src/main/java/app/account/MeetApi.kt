/*
 * Defines Retrofit endpoints for the meet feature. The gift list uses a fixed path at the host
 * root, while the card type, product type, submit and withdraw calls take their full URL per call.
 * getMeetProductType defaults its URL to a community-service address. Because that parameter comes
 * before the required dto, a caller that leaves the URL out must pass dto by name.
 */
package app.account

import com.dramerex.android.entity.dto.EpalMatchConditionDTO
import com.dramerex.android.entity.dto.IdDTO
import com.dramerex.android.entity.dto.MeetProductDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.response.GameCardType
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.entity.response.MeetProductType
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomPage
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface MeetApi {

  /** 查询礼物列表 */
  @POST("/web/gift/list")
  fun listGifts(@Body page: RoomListDTO): Observable<Response<RoomPage<Gift>>>

  /** 查询可用的卡片 */
  @POST()
  fun getGameCardType(@Url url: String): Observable<Response<GameCardType>>

  /** 查询产品类型 */
  @POST()
  fun getMeetProductType(@Url url: String = "https://community.service.example/product_type/attr_list", @Body dto: EpalMatchConditionDTO): Observable<Response<MeetProductType>>

  /** 提交产品 */
  @POST
  fun submitMeetProduct(@Url url: String, @Body body: MeetProductDTO): Observable<Response<Any>>

  /** 撤单 */
  @POST
  fun removeMeetProduct(@Url url: String, @Body dto: IdDTO): Observable<Response<Any>>
}
