/*
 * Defines Retrofit POST endpoints for shop scores, regular and exclusive ("out") promotions,
 * creator certification and rewards, coach games, live streams and banners. The two promotion
 * kinds mirror each other in part. Their add calls share PromotionAddDTO, their status calls share
 * PromotionsUpdateStatusDTO, and both list calls return PromotionsListResponse. Only regular
 * promotions have update, discount-dictionary and last-time endpoints, and only their list call
 * takes a query DTO. Every write call here returns a String or Any rather than the saved entity.
 */
package app.account

import com.dramerex.android.entity.dto.ApplyCreatorDTO
import com.dramerex.android.entity.dto.MerchantScoreDTO
import com.dramerex.android.entity.dto.PromotionAddDTO
import com.dramerex.android.entity.dto.PromotionsUpdateStatusDTO
import com.dramerex.android.entity.dto.QueryBannerActivityDTO
import com.dramerex.android.entity.dto.QueryLiveDTO
import com.dramerex.android.entity.dto.QueryPromotionsDTO
import com.dramerex.android.entity.dto.RewardTypeDTO
import com.dramerex.android.entity.response.BannerActivityResponse
import com.dramerex.android.entity.response.CoachGame
import com.dramerex.android.entity.response.CreatorRewardMyRank
import com.dramerex.android.entity.response.CreatorRewardRank
import com.dramerex.android.entity.response.Live
import com.dramerex.android.entity.response.MerchantScore
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.PromotionsDiscount
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.entity.response.PromotionsSkill
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.ScoreItem
import com.dramerex.android.entity.response.TwitchExtendContent
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getCreatorRewardMyRank and listCreatorRewards take the same RewardTypeDTO. The first returns the
 * caller's own rank and the second a paged ranking. Those two calls and listLiveGames use paths
 * without a leading slash, so they resolve under the base URL's path, while every other path here
 * starts with a slash and resolves from the host root. listCoachGames sits under a merchant path
 * rather than a web path. getPromotionsLastTime returns a Long and getCreatorCertificationStatus a
 * String.
 */
interface PromotionApi {

  /** 评分等级列表 */
  @POST("/web/shop_score/list")
  fun merchantScore(): Observable<Response<MerchantScore>>

  /** 评分详情列表 */
  @POST("/web/shop_score/detail")
  fun listScoreItems(@Body dto: MerchantScoreDTO): Observable<Response<List<ScoreItem>>>

  /** 字典 /web/promotions/dict_list */
  @POST("/web/promotions/dict_list")
  fun listPromotionDiscounts(): Observable<Response<List<PromotionsDiscount>>>

  /** 查询产品 /web/product/no_add_promotions_list/v2 */
  @POST("/web/product/no_add_promotions_list/v2")
  fun listPromotionSkills(): Observable<Response<List<PromotionsSkill>>>

  /**  修改活动状态 /web/promotions/update_status */
  @POST("/web/promotions/update_status")
  fun updatePromotionStatus(@Body dto: PromotionsUpdateStatusDTO): Observable<Response<String>>

  /**  查询活动 /web/promotions/list */
  @POST("/web/promotions/list")
  fun listPromotions(@Body dto: QueryPromotionsDTO): Observable<Response<PromotionsListResponse>>

  /**  上次参加时间 /web/promotions/last_time */
  @POST("/web/promotions/last_time")
  fun getPromotionsLastTime(): Observable<Response<Long>>

  /**  修改活动 /web/promotions/update */
  @POST("/web/promotions/update")
  fun updatePromotion(@Body dto: PromotionAddDTO): Observable<Response<String>>

  /**  新增活动 /web/promotions/add */
  @POST("/web/promotions/add")
  fun addPromotion(@Body dto: PromotionAddDTO): Observable<Response<String>>

  /** 查询独家优惠 */
  @POST("/web/out_promotions/get_list")
  fun listOutPromotions(): Observable<Response<PromotionsListResponse>>

  /**  查询产品 /web/product/out_no_add_promotions_list/v2 */
  @POST("/web/product/out_no_add_promotions_list/v2")
  fun listOutPromotionSkills(): Observable<Response<List<PromotionsSkill>>>

  /**  修改独家优惠状态 /web/out_promotions/update_status */
  @POST("/web/out_promotions/update_status")
  fun updateOutPromotionStatus(@Body dto: PromotionsUpdateStatusDTO): Observable<Response<String>>

  /**  新增独家优惠 /web/out_promotions/add */
  @POST("/web/out_promotions/add")
  fun addOutPromotion(@Body dto: PromotionAddDTO): Observable<Response<String>>


  /**  创作者 查询申请认证状态 */
  @POST("/web/creator/certification-status-v2")
  fun getCreatorCertificationStatus(): Observable<Response<String>>

  /**  创作者-申请认证 */
  @POST("/web/creator/certification_v2")
  fun applyCreator(@Body dto: ApplyCreatorDTO): Observable<Response<Any>>

  /**  创作者-移除认证 */
  @POST("/web/creator/remove_certification")
  fun cancelCreatorCertification(): Observable<Response<Any>>

  /**  创作者奖励-我的排名 */
  @POST("web/creator/get_reward_data")
  fun getCreatorRewardMyRank(@Body payload: RewardTypeDTO): Observable<Response<CreatorRewardMyRank>>

  /**  创作者奖励-排名列表 */
  @POST("web/creator/get_reward_list")
  fun listCreatorRewards(@Body payload: RewardTypeDTO): Observable<Response<Pageable<CreatorRewardRank>>>

  /**  认证-获取待认证列表 */
  @POST("/merchant/coach_apply/enable_product")
  fun listCoachGames(): Observable<Response<List<CoachGame>>>

  /**  twitch直播 获取扩展字段 */
  @POST("/web/creator/get_twitch_extend_content")
  fun getTwitchExtendContent(): Observable<Response<TwitchExtendContent>>

  /**  直播 v3 多组游戏-查询直播流列表 */
  @POST("web/creator/v3/chill-live-game-list")
  fun listLiveGames(@Body params: QueryLiveDTO): Observable<Response<Pageable<Live>>>

  /**
   * Returns a paged banner list for a QueryBannerActivityDTO. Its leading slash resolves it from
   * the host root, unlike the live-game list above it.
   */
  @POST("/web/banner/list")
  fun listBanners(@Body params: QueryBannerActivityDTO): Observable<Response<Pageable<BannerActivityResponse>>>
}
