/*
 * Defines Retrofit POST endpoints for a seller's products and the game catalogue. Methods named
 * for skills map to product paths. addSkill and editSkill send the same SkillDTO and differ only
 * by path, while getSkill, getSelfSkill, deleteSkill and checkSkillViewable each key on a
 * SimpleSkillDTO. listGameDicts and listGameUnits likewise share GameDictDTO and GameDict results.
 * listImSkills and pageImSkills take the same ImGameDTO; the first returns a plain list and the
 * second a page.
 */
package app.account

import com.dramerex.android.entity.dto.FavoriteOrDelGameDTO
import com.dramerex.android.entity.dto.GameDictDTO
import com.dramerex.android.entity.dto.ImGameDTO
import com.dramerex.android.entity.dto.SearchProductDTO
import com.dramerex.android.entity.dto.SendSkillDTO
import com.dramerex.android.entity.dto.SimpleSkillDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.SkillDTO
import com.dramerex.android.entity.dto.SkillUpdateStatusDTO
import com.dramerex.android.entity.response.AuthProcess
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.LearnToUser
import com.dramerex.android.entity.response.MerchantLevel
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.SkillProfile
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * authProcess and pendingAuthSkills are properties whose getters Retrofit proxies, so each read
 * builds a new Observable that sends its own request when subscribed. pendingAuthSkills reads the
 * quality-merchant list as LearnToUser entries. Paths without a leading slash resolve under the
 * base URL's path rather than the host root: the two IM product searches and the custom-product
 * search.
 */
interface SkillApi {

  /** 我的店铺产品列表 */
  @POST("/web/product/list-self")
  fun listSelfSkills(): Observable<Response<List<Skill>>>

  /**
   * 查询游戏类型
   */
  @POST("/web/product-type/list-by-user-online-games")
  fun listOnlineGames(): Observable<Response<List<Game>>>

  /**
   * 查询游戏列表
   */
  @POST("/web/product-type/apply-list-sort")
  fun listGames(): Observable<Response<List<Game>>>

  /**
   * 查询收藏的游戏列表
   */
  @POST("/web/user_favorite/user-favorite-game")
  fun listFavoriteGames(): Observable<Response<List<Game>>>

  /**
   * 添加/取消收藏游戏
   */
  @POST("/web/user_favorite/add_or_del_v2")
  fun updateFavoriteGame(@Body dto: FavoriteOrDelGameDTO): Observable<Response<Any>>

  /**
   * 查询游戏字典
   */
  @POST("/dict/list")
  fun listGameDicts(@Body dto: GameDictDTO): Observable<Response<List<GameDict>>>

  /**
   * 查询游戏单位
   */
  @POST("/dict/product/unit")
  fun listGameUnits(@Body dto: GameDictDTO): Observable<Response<List<GameDict>>>

  /**
   * IM产品搜索
   */
  @POST("web/product-search/im-list")
  fun listImSkills(@Body dto: ImGameDTO): Observable<Response<List<Skill>>>

  /**
   * IM产品搜索-分页
   */
  @POST("web/product-search/page-im-list")
  fun pageImSkills(@Body dto: ImGameDTO): Observable<Response<Pageable<Skill>>>

  /**
   * 查询单个产品信息
   */
  @POST("/web/product/detail")
  fun getSkill(@Body dto: SimpleSkillDTO): Observable<Response<Skill>>

  /**
   * 查询自己的单个产品信息
   */
  @POST("/web/product/detail-self")
  fun getSelfSkill(@Body dto: SimpleSkillDTO): Observable<Response<Skill>>

  /**
   * 查询用户技能资料
   */
  @POST("/web/product/profile/list")
  fun getSkillProfile(@Body dto: SimpleUserDTO): Observable<Response<SkillProfile>>

  /**
   * 添加产品
   */
  @POST("/web/product-set/add")
  fun addSkill(@Body dto: SkillDTO): Observable<Response<Any>>

  /**
   * 编辑产品
   */
  @POST("/web/product-set/edit")
  fun editSkill(@Body dto: SkillDTO): Observable<Response<Any>>

  /**
   * 查询认证流程
   */
  @get:POST("/web/product/auth-process")
  val authProcess: Observable<Response<AuthProcess>>

  /**
   * 查询可添加的产品数量
   */
  @POST("/web/product/check_product_count")
  fun getProductCountLimit(): Observable<Response<MerchantLevel>>

  /**
   * 修改产品状态
   */
  @POST("/web/product-set/product-status")
  fun updateSkillStatus(@Body dto: SkillUpdateStatusDTO): Observable<Response<Any>>

  /**
   * 删除产品
   */
  @POST("/web/product/del")
  fun deleteSkill(@Body dto: SimpleSkillDTO): Observable<Response<Any>>

  /**
   * 发送产品
   */
  @POST("/biz_im/send_product")
  fun sendSkill(@Body dto: SendSkillDTO): Observable<Response<String>>

  /** 查看产品详情 */
  @POST("/web/product/view/detail")
  fun checkSkillViewable(@Body dto: SimpleSkillDTO): Observable<Response<Boolean>>

  /** 搜索自定义游戏 */
  @POST("web/product/search_custom_product")
  fun searchCustomProducts(@Body searchProductDTO: SearchProductDTO): Observable<Response<List<String>>>

  /** 优质商家列表 */
  @get:POST("/web/user-search/query-quality-merchant-list")
  val pendingAuthSkills: Observable<Response<List<LearnToUser>>>
}
