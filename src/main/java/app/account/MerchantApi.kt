/*
 * Defines Retrofit POST endpoints for a seller's match settings, shop overview and charts, product
 * search and recommendations, customer lists, advertisements, points and auto-reply settings.
 * Every call returns an Observable of the server's Response wrapper, and several send no body.
 * saveMatchRequest posts the same EpalMatchCondition type that getMatchRequest returns, so a
 * fetched condition has the shape the save call expects. Paths with a leading slash resolve from
 * the host root. The slash-less paths of querySkills and searchSkills resolve under the base URL's
 * path, and the two forms only match when the base URL has no path.
 */
package app.account

import com.dramerex.android.entity.dto.EpalMatchConditionDTO
import com.dramerex.android.entity.dto.EpalMatchHandleDTO
import com.dramerex.android.entity.dto.EpalMatchSettingDTO
import com.dramerex.android.entity.dto.HonorDTO
import com.dramerex.android.entity.dto.RenreTroSettingDTO
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.PlaySoundDTO
import com.dramerex.android.entity.dto.QueryHomePageAdvertisementDTO
import com.dramerex.android.entity.dto.QueryEpalDTO
import com.dramerex.android.entity.dto.QueryRecommendMerchantDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.model.Honor
import com.dramerex.android.entity.response.HomeBannerAdvertisement
import com.dramerex.android.entity.response.BusinessOverview
import com.dramerex.android.entity.response.Customer
import com.dramerex.android.entity.response.EpalMatchCondition
import com.dramerex.android.entity.response.EpalMatchRecords
import com.dramerex.android.entity.response.EpalMatchSetting
import com.dramerex.android.entity.response.EventZone
import com.dramerex.android.entity.response.HistoryPoint
import com.dramerex.android.entity.response.RenreTroSetting
import com.dramerex.android.entity.response.LegendsUser
import com.dramerex.android.entity.response.MerchantBasic
import com.dramerex.android.entity.response.MerchantChart
import com.dramerex.android.entity.response.MerchantPoint
import com.dramerex.android.entity.response.MerchantRule
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface MerchantApi {

  /** 产品匹配状态列表 */
  @POST("/v3.3/web/match_epal/list_product_match_status")
  fun getProductMatchStatus(): Observable<Response<EpalMatchSetting>>

  /** 更新产品匹配状态 */
  @POST("/v3.3/web/match_epal/update_product_status")
  fun updateProductStatus(@Body eSetting: EpalMatchSettingDTO): Observable<Response<Any>>

  /** 保存匹配的需求 */
  @POST("/web/matchRequest/save")
  fun saveMatchRequest(@Body eCondition: EpalMatchCondition): Observable<Response<Any>>

  /** 接单匹配的需求 */
  @POST("/web/matchRequest/check")
  fun checkMatchRequest(@Body matchDTO: EpalMatchHandleDTO): Observable<Response<Boolean>>

  /** 匹配的需求-回显 */
  @POST("/web/matchRequest/get")
  fun getMatchRequest(@Body matchDTO: EpalMatchConditionDTO): Observable<Response<EpalMatchCondition>>

  /** 匹配记录列表 */
  @POST("/web/matchRequest/list")
  fun listMatchRecords(): Observable<Response<List<EpalMatchRecords>>>

  /** 我的店铺-获取展示/参数 */
  @POST("/web/merchant/personal/home-page")
  fun getMerchantBasic(): Observable<Response<MerchantBasic>>

  /** 经营概况 */
  @POST("/web/merchant/business-overview")
  fun getBusinessOverview(): Observable<Response<BusinessOverview>>

  /**
   * Sends no body and returns chart data from the business-overview graph path, apart from the
   * summary that getBusinessOverview returns.
   */
  @POST("/web/merchant/business-overview/graph")
  fun getDetailReport(): Observable<Response<MerchantChart>>

  /**
   * Sends only a SimpleUserDTO to the guardian-knight message endpoint. The payload is typed Any,
   * so no data is mapped from the reply.
   */
  @POST("/web/user_guardian_knight/send/message")
  fun sendGuardianMessage(@Body body: SimpleUserDTO): Observable<Response<Any>>

  /**
   * This path has no leading slash, so it resolves under the base URL's path. It shares
   * QueryEpalDTO and the plain List<Skill> result with searchSkills, and only the path tells the
   * two apart.
   */
  @POST("web/product-search/post-list")
  fun querySkills(@Body params: QueryEpalDTO): Observable<Response<List<Skill>>>

  @POST("web/product-search/list")
  fun searchSkills(@Body params: QueryEpalDTO): Observable<Response<List<Skill>>>

  /**
   * The leading slash makes this resolve from the host root, unlike querySkills and searchSkills,
   * even though it reuses their QueryEpalDTO.
   */
  @POST("/web/product-search/fast-entry-list")
  fun listFastEntrySkills(@Body params: QueryEpalDTO): Observable<Response<List<Skill>>>

  /**
   * Takes its own recommendation DTO instead of QueryEpalDTO but returns the same List<Skill>
   * shape.
   */
  @POST("/web/home/random-similar-recommend")
  fun listRecommendSkills(@Body params: QueryRecommendMerchantDTO): Observable<Response<List<Skill>>>

  /**
   * Honor here is the entity.model type, not a response type, unlike the other results in this
   * interface.
   */
  @POST("/web/product-search/honor")
  fun listHonors(@Body params: HonorDTO): Observable<Response<List<Honor>>>

  @POST("/web/product-search/legends-top-user-list")
  fun listLegendsUsers(): Observable<Response<List<LegendsUser>>>

  /**
   * All three customer lists take a PageQuery and return a paged Customer result. Only the path
   * decides which group of customers comes back.
   */
  @POST("/web/customer_management/guardian_knight")
  fun listGuardianKnights(@Body params: PageQuery): Observable<Response<Pageable<Customer>>>

  @POST("/web/customer_management/old_customers")
  fun listOldCustomers(@Body params: PageQuery): Observable<Response<Pageable<Customer>>>

  @POST("/web/customer_management/potential_customers")
  fun listPotentialCustomers(@Body params: PageQuery): Observable<Response<Pageable<Customer>>>

  /**
   * Returns a plain list, while listEventZones takes the same DTO and returns a page.
   */
  @POST("/web/gg/list")
  fun listAdvertisements(@Body params: QueryHomePageAdvertisementDTO): Observable<Response<List<HomeBannerAdvertisement>>>

  @POST("/web/sound/play")
  fun playSound(@Body params: PlaySoundDTO): Observable<Response<Any>>

  /**
   * Declared as a property, so Retrofit proxies its getter. Each read of merchantPoints builds a
   * new Observable, and each subscription sends its own request; nothing is cached.
   */
  @get:POST("/web/merchant/merchants-integral")
  val merchantPoints: Observable<Response<MerchantPoint>>

  @POST("/web/merchant/merchant-points-rules")
  fun getMerchantRule(): Observable<Response<List<MerchantRule>>>

  @POST("/web/merchant_level/history_list")
  fun listHistoryPoints(): Observable<Response<List<HistoryPoint>>>

  /**
   * Takes the same QueryHomePageAdvertisementDTO as the advertisement list, but this result is paged
   * rather than a plain List.
   */
  @POST("/web/event-zone/list")
  fun listEventZones(@Body params: QueryHomePageAdvertisementDTO): Observable<Response<Pageable<EventZone>>>

  @POST("/web/user-set/query/im-auto-message")
  fun getImAutoReplySetting(): Observable<Response<RenreTroSetting>>

  /**
   * Read and write use different paths and types: RenreTroSetting comes back, RenreTroSettingDTO
   * goes out.
   */
  @POST("/web/user-set/im-auto-reply")
  fun updateImAutoReply(@Body params: RenreTroSettingDTO): Observable<Response<Any>>
}
