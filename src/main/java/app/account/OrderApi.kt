/*
 * Defines Retrofit POST endpoints for the order lifecycle named by the paths: creating an order,
 * paying through a cashier checkout, listing and fetching orders, cancelling, refunding,
 * accepting, confirming receipt, and starting and completing service. It also covers comments,
 * tips, rankings and guardian-knight lists. Most state changes send only a SimpleOrderDTO and type
 * the result as Any, so a caller can rely only on whether the Observable succeeds or fails.
 * checkOut alone takes a full URL, which defaults to the pay service. Because that parameter comes
 * before the required dto, a caller that leaves the URL out must name dto.
 */
package app.account

import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.dto.ImOrderDTO
import com.dramerex.android.entity.dto.KnightListDTO
import com.dramerex.android.entity.dto.OrderCommentUserDTO
import com.dramerex.android.entity.dto.OrderDTO
import com.dramerex.android.entity.dto.OrderTipDTO
import com.dramerex.android.entity.dto.QueryOrderDTO
import com.dramerex.android.entity.dto.SimpleDTO
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.model.OrderCommentDTO
import com.dramerex.android.entity.response.AddOrderCommentOutput
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.KnightBean
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.OrderCommentTag
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.entity.response.OrderLatestStatus
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.RankingResponse
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Among the state changes that send a SimpleOrderDTO, only completeService maps a payload
 * (OrderFinishPromo). getWeeklyMonthlyKnights and getMerchantGuardianRanking share KnightListDTO
 * and KnightBean and differ only by path.
 */
interface OrderApi {

  /**
   * 添加订单
   */
  @POST("/web/order/add")
  fun addOrder(@Body dto: OrderDTO): Observable<Response<Order>>

  /**
   * Uses the same path, DTO and result type as sendOrderTip, so both methods send identical
   * requests.
   */
  @POST("/web/community_order/add")
  fun addOrderReward(@Body orderTipDto: OrderTipDTO): Observable<Response<AddOrderRewardBuffOutput>>

  /**
   * This path has no leading slash, so it resolves under the base URL's path. listOrderCommentTags
   * and getLatestOrderStatus do the same, while the other order paths resolve from the host root.
   */
  @POST("web/order/evaluate-comment/v-2")
  fun addOrderComment(@Body dto: OrderCommentDTO): Observable<Response<AddOrderCommentOutput>>

  /**
   * 检出
   */
  @POST
  fun checkOut(@Url url: String = "https://pay.service.example/web/pay/cashier/checkout", @Body dto: CheckOutDTO): Observable<Response<Any>>

  /**
   * 查询可添加的标签
   */
  @POST("web/product_comment/tag/list")
  fun listOrderCommentTags(): Observable<Response<List<OrderCommentTag>>>

  /**
   * 查询我的订单
   */
  @POST("/web/order/list")
  fun listOrders(@Body dto: QueryOrderDTO): Observable<Response<Pageable<Order>>>

  /**
   * 提交用户评论
   */
  @POST("/web/order/comment_user")
  fun submitUserComment(@Body dto: OrderCommentUserDTO): Observable<Response<Any>>

  /**
   * 查询单个订单
   */
  @POST("/web/order/detail")
  fun getOrder(@Body dto: SimpleOrderDTO): Observable<Response<Order>>

  /**
   * 取消订单
   */
  @POST("/web/order/wait-pay-cancel")
  fun cancelWaitPayOrder(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * 取消订单
   */
  @POST("/web/order/wait-orders-cancel")
  fun cancelWaitOrders(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * 退款订单
   */
  @POST("/web/order/refund")
  fun refundOrder(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * 陪玩同意退款
   */
  @POST("/web/order/agree-refund")
  fun agreeRefund(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * 陪玩拒绝退款
   */
  @POST("/web/order/refuse-refund")
  fun refuseRefund(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /** 卖家退款 */
  @POST("/web/order/seller-refund")
  fun sellerRefund(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /** 顾客确认收货 */
  @POST("/web/order/receipt")
  fun confirmReceipt(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * 开始服务
   */
  @POST("/web/order/start-service")
  fun startService(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * 完成服务
   */
  @POST("/web/order/complete-service")
  fun completeService(@Body dto: SimpleOrderDTO): Observable<Response<OrderFinishPromo>>

  /**
   * 查询订单最后一个状态
   */
  @POST("web/order/latest_status")
  fun getLatestOrderStatus(): Observable<Response<OrderLatestStatus>>

  /**
   * 发单人查询订单top
   */
  @POST("/web/order/get_order_top_data")
  fun getOrderTopData(@Body dto: SimpleDTO): Observable<Response<RankingResponse>>

  /**
   * 大厅标记IM 已读
   */
  @POST("/web/order-message/read-wfoc")
  fun markOrderRead(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * 大厅查询IM 订单
   */
  @POST("/web/order-search/im-order-list")
  fun listImOrderRemotes(@Body dto: ImOrderDTO): Observable<Response<List<IMRemote.IMRemoteOrder>>>

  /** 查询守护骑士*/
  @POST("/web/user_guardian_knight/weekly_monthly_list")
  fun getWeeklyMonthlyKnights(@Body dto: KnightListDTO): Observable<Response<KnightBean>>

  /** 查询守护骑士*/
  @POST("/web/user_guardian_knight/merchant_guardian_ranking")
  fun getMerchantGuardianRanking(@Body dto: KnightListDTO): Observable<Response<KnightBean>>

  // The push float's name for the seller accepting an order.
  @POST("/web/order/accept")
  fun acceptOrder(@Body dto: SimpleOrderDTO): Observable<Response<Any>>

  /**
   * Sends the same request as addOrderReward. Changing the path or types of one does not carry
   * over to the other.
   */
  @POST("/web/community_order/add")
  fun sendOrderTip(@Body orderTipDto: OrderTipDTO): Observable<Response<AddOrderRewardBuffOutput>>
}
