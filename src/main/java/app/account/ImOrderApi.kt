/*
 * Defines Retrofit POST endpoints for IM order lists, contacted users, notice counts and lists,
 * call-duration reports and IA logs, each wrapped in an RxJava Observable of the server's
 * Response. Paths written without a leading slash resolve beneath the base URL's path. The @Url
 * methods instead take a full address from the caller. listNoticeCounts and submitIaRecord default
 * that address to a fixed message-service URL, so Kotlin callers may leave it out.
 */
package app.account

import com.dramerex.android.entity.dto.ImSearchOrderDTO
import com.dramerex.android.entity.dto.NoticeCountDTO
import com.dramerex.android.entity.dto.NoticeTypeDTO
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.SendCallVoiceTimeDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.response.IADTO
import com.dramerex.android.entity.response.IMOrderBean
import com.dramerex.android.entity.response.NoticeBean
import com.dramerex.android.entity.response.NoticeCount
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ImOrderApi {

  /** IM订单 */
  @POST("web/order-search/im-order-user-list")
  fun listImOrders(@Body dto: ImSearchOrderDTO): Observable<Response<Pageable<IMOrderBean>>>

  /** IM删除订单 */
  @POST("web/order-search/im-order-del")
  fun deleteImOrder(@Body order: SimpleUserDTO): Observable<Response<Any>>

  /** IM记录联系过的用户 */
  @POST("web/order-search/im-user")
  fun listImUsers(@Body body: PageQuery.Page): Observable<Response<Pageable<Int>>>

  /** IM更新消息数据 */
  @POST
  fun updateNoticeCount(@Url url: String?, @Body body: NoticeCountDTO?): Observable<Response<Any>>

  /** IM普通通知列表 */
  @POST
  fun listNotices(@Body dto: NoticeTypeDTO?, @Url url: String?): Observable<Response<Pageable<NoticeBean?>?>?>

  /** 获取消息数量 */
  @POST
  fun listNoticeCounts(
    @Body dto: NoticeCountDTO?, @Url url: String? = "https://message.service.example/web/new_message/v3/un-read-count"
  ): Observable<Response<List<NoticeCount>>>

  /** 发送通话记录 */
  @POST
  fun sendCallVoiceTime(@Url url: String?, @Body dto: SendCallVoiceTimeDTO?): Observable<Response<Any?>?>?

  /** IM提交IA日志*/
  @POST
  fun submitIaRecord(@Body iaDTO: IADTO,@Url url: String? = "https://message.service.example/web/common/ia"): Observable<Response<Any>>

  /**
   * Uses the same path, body type and result as listImOrders, so both methods send identical
   * requests. Changing the path or types of one does not change the other.
   */
  @POST("web/order-search/im-order-user-list")
  fun searchOrder(@Body dto: ImSearchOrderDTO): Observable<Response<Pageable<IMOrderBean>>>
}
