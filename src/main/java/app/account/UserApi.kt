/*
 * Declares the account-side HTTP contract, which Retrofit turns into a runtime proxy. Each method
 * maps to one POST endpoint: a request DTO, when present, is serialized as the body by the
 * Retrofit instance's converter, and the reply is decoded into the Response wrapper with the
 * declared type argument. Calls are lazy, so nothing is sent until the returned Observable is
 * subscribed, and each new subscription issues a fresh request. Paths mix leading-slash and
 * relative forms, which resolve differently against the base URL, and three methods take their
 * whole target from the caller through @Url. The interface holds no state, and any order needed
 * between calls is left to callers.
 */
package app.account

import com.dramerex.android.entity.dto.AliasDTO
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.entity.dto.BindDTO
import com.dramerex.android.entity.dto.ChangePwdDTO
import com.dramerex.android.entity.dto.ClientRecommendSwitchDTO
import com.dramerex.android.entity.dto.CouponQueryDTO
import com.dramerex.android.entity.dto.DeleteDTO
import com.dramerex.android.entity.dto.EpalRecommendedSwitchDTO
import com.dramerex.android.entity.dto.FCMTokenDTO
import com.dramerex.android.entity.dto.LiveDetailDTO
import com.dramerex.android.entity.dto.LiveSyncDTO
import com.dramerex.android.entity.dto.LocationDTO
import com.dramerex.android.entity.dto.LoginDTO
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.Presence
import com.dramerex.android.entity.dto.PromoCodeDTO
import com.dramerex.android.entity.dto.QueryFollowerDTO
import com.dramerex.android.entity.dto.QueryFollowerImDTO
import com.dramerex.android.entity.dto.RegisterDTO
import com.dramerex.android.entity.dto.RegisterVerificationDTO
import com.dramerex.android.entity.dto.ResetPasswordDTO
import com.dramerex.android.entity.dto.ResetPasswordVerificationDTO
import com.dramerex.android.entity.dto.SearchDTO
import com.dramerex.android.entity.dto.ShareEventDTO
import com.dramerex.android.entity.dto.SimpleSkillDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.SubPriceDTO
import com.dramerex.android.entity.dto.ThirdLoginDTO
import com.dramerex.android.entity.dto.UserBlockDTO
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.entity.dto.VerificationCodeDTO
import com.dramerex.android.entity.dto.WearFrameDTO
import com.dramerex.android.entity.response.AccidBean
import com.dramerex.android.entity.response.CouponListResponse
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Frame
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Gmt
import com.dramerex.android.entity.response.LiveUser
import com.dramerex.android.entity.response.Location
import com.dramerex.android.entity.response.NimBean
import com.dramerex.android.entity.response.OnlinePunishmentStatusResponse
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.PromoCode
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.SearchGameAndUser
import com.dramerex.android.entity.response.SubPriceGroup
import com.dramerex.android.entity.response.UpdateInfo
import com.dramerex.android.entity.response.User
import com.dramerex.android.entity.response.UserCompleteBean
import com.dramerex.android.entity.response.UserLevel
import com.dramerex.android.entity.response.UserLevelUp
import com.dramerex.android.entity.response.UserPrivilege
import com.dramerex.android.entity.response.UserTask
import com.dramerex.android.entity.response.VipPrivilegeBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface UserApi {

    /**
     * 更新用户信息
     */
    @POST("/web/user-set/edit-user-head-img")
    fun editHeadImage(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * 设置隐身访问
     */
    @POST("web/user/incognito_access")
    fun updateIncognito(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * Bind and unbind share the BindDTO type, so with the same DTO the two requests differ only in
     * their path.
     */
    @POST("/web/user/bind/bind")
    fun bindAccount(@Body dto: BindDTO): Observable<Response<Any>>

    /**
     * The payload type is Any, so callers get no typed result beyond the Response wrapper itself.
     */
    @POST("/web/user/bind/un-bind")
    fun unbindAccount(@Body dto: BindDTO): Observable<Response<Any>>

    /**
     * 获取验证码
     */
    @POST("web/verification-code/send-biz-lg")
    fun sendBizVerificationCode(@Body dto: VerificationCodeDTO): Observable<Response<String>>

    /**
     * 验证验证码
     */
    @POST("web/verification-code/ck-biz-lg")
    fun checkBizVerificationCode(@Body dto: VerificationCodeDTO): Observable<Response<Any>>

    /**
     * The leading slash makes this path resolve from the host root and drop any path segment the
     * base URL carries, unlike the relative paths in this interface.
     */
    @POST("/web/user/top_list_hide_switch")
    fun updateTopListHide(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * This relative path is appended to the base URL's path, which Retrofit requires to end in a
     * slash. If the base URL's path changes, this endpoint moves with it, while the leading-slash
     * endpoints stay at the host root.
     */
    @POST("v3/web/user/del")
    fun deleteUser(@Body dto: DeleteDTO): Observable<Response<Any>>


    /**---------------------------IM模块---------------------------*/

    @POST("web/im/get/accid")
    fun getImAccid(@Body dto: SimpleUserDTO): Observable<Response<String>>


    /**---------------------------登录/注册模块---------------------------*/

    /**
     * 获取登录验证码
     */
    @POST("/mobile/user/login/send_verification_code")
    fun sendLoginVerificationCode(@Body dto: LoginDTO): Observable<Response<String>>

    /**
     * 使用验证码登录
     */
    @POST("mobile/user/login/by_verification_code")
    fun loginByVerificationCode(@Body dto: RegisterDTO): Observable<Response<String>>

    /**
     * 使用登录密码登录
     */
    @POST("/mobile/user/login/by_password")
    fun loginByPassword(@Body dto: LoginDTO): Observable<Response<String>>

    /**
     * 第三方登录
     */
    @POST("mobile/user/login/by_third")
    fun loginByThird(@Body dto: ThirdLoginDTO): Observable<Response<String>>

    /**
     * 第三方注册
     */
    @POST("mobile/user/register/by_third")
    fun registerByThird(@Body dto: ThirdLoginDTO): Observable<Response<String>>

    /**
     * 登录并绑定第三方信息
     */
    @POST("mobile/user/bind/bind_third")
    fun bindThirdAccount(@Body dto: ThirdLoginDTO): Observable<Response<String>>

    /**
     * 发送注册验证码
     */
    @POST("/mobile/user/register/send_verification_code")
    fun sendRegisterVerificationCode(@Body dto: RegisterVerificationDTO): Observable<Response<String>>

    /**
     * 注册
     */
    @POST("mobile/user/register/by_password")
    fun registerByPassword(@Body dto: RegisterDTO): Observable<Response<String>>


    /**
     * 修改密码
     */
    @POST("web/user/update_pd")
    fun updatePassword(@Body dto: ChangePwdDTO): Observable<Response<Any>>

    /**
     * 发送修改登录密码验证码
     */
    @POST("/mobile/user/reset_password/send_verification_code")
    fun sendResetPasswordVerificationCode(@Body dto: ResetPasswordVerificationDTO): Observable<Response<String>>

    /**
     * 修改登录密码
     */
    @POST("mobile/user/reset_password")
    fun resetPassword(@Body dto: ResetPasswordDTO): Observable<Response<Any>>

    /**
     * 对比修改密码的验证码
     */
    @POST("mobile/user/comparison_reset_password")
    fun comparisonResetPassword(@Body dto: ResetPasswordVerificationDTO): Observable<Response<Any>>


    /**---------------------------用户信息---------------------------*/

    /**
     * 获取信息
     */
    @POST("/web/user/base-info")
    fun getBaseInfo(): Observable<Response<User>>

    /**
     * 搜索游戏和用户
     */
    @POST("/web/user/searchGameAndUser")
    fun searchGameAndUser(@Body searchDTO: SearchDTO): Observable<Response<SearchGameAndUser>>

    /**
     * 获取游戏类型
     */
    @POST("/web/product-type/before_search_product_type_list")
    fun listProductTypesBeforeSearch(): Observable<Response<List<Game>>>

    /**
     * 获取用户信息
     */
    @POST("/web/user-search/info-to-detail")
    fun getUserDetail(@Body simpleUserDTO: SimpleUserDTO): Observable<Response<User>>

    /**
     * The result is a bare Int inside the wrapper, not a User, so callers get only that number
     * back for the skill in SimpleSkillDTO.
     */
    @POST("/web/user-search/user-info-by-product-id")
    fun getUserInfoByProductId(@Body dto: SimpleSkillDTO): Observable<Response<Int>>

    /**
     * 更新黑名单
     */
    @POST("/web/user_black/add")
    fun addBlockedUser(@Body userBlockDTO: UserBlockDTO): Observable<Response<Any>>

    /**
     * 绑定ADR设备
     */
    @POST("web/user_terminal/save_or_update")
    fun saveFcmToken(@Body token: FCMTokenDTO): Observable<Response<Any>>

    @POST("/web/login/exit")
    fun logout(): Observable<Response<Any>>

    /**
     * 黑名单列表
     */
    @POST("/web/user_black/list")
    fun listBlockedUsers(@Body pageable: PageQuery): Observable<Response<Pageable<User>>>

    /**---------------------------邮箱----------------------------*/

    @POST("/web/user/update-email-push-enabled")
    fun setEmailPushEnabled(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * 开启/关闭氪士通知
     */
    @POST("/web/user-set/buyer-guardian-enabled")
    fun updateBuyerGuardian(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * 开启/关闭帅仔通知
     */
    @POST("/web/user-set/seller-guardian-enabled")
    fun updateSellerGuardian(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * Takes the same BaseInfoDTO type as the other single-setting endpoints here, so the path
     * alone selects which setting the request targets.
     */
    @POST("/web/user-set/edit-birthday-visible-enabled")
    fun updateBirthdayVisible(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * This is the general settings edit, and it also posts a BaseInfoDTO. The same DTO type can
     * therefore go to this path or to a dedicated toggle path.
     */
    @POST("/web/user-set/edit")
    fun editUserSettings(@Body dto: BaseInfoDTO): Observable<Response<Any>>

    /**
     * This takes AliasDTO rather than BaseInfoDTO, so an alias change needs its own DTO and cannot
     * reuse the body type of editUserSettings.
     */
    @POST("web/user-set/update-alias")
    fun updateAlias(@Body dto: AliasDTO): Observable<Response<Any>>

    /**---------------------------访客---------------------------*/

    @POST("/web/user_visited/add")
    fun addVisitedUser(@Body simpleUserDTO: SimpleUserDTO): Observable<Response<Any>>

    /**
     * Visited users reuse the QueryFollowerDTO query and Pageable<Follower> result of
     * listFollowers, so the same paging and list code can handle both replies.
     */
    @POST("/web/user_visited/list")
    fun listVisitedUsers(@Body dto: QueryFollowerDTO): Observable<Response<Pageable<Follower>>>

    /**
     * 添加会话
     */
    @POST("/web/chat/add")
    fun addChat(): Observable<Response<Any>>

    /**
     * 添加分享记录
     */
    @POST("/web/share/addNew")
    fun addShareEvent(@Body eventDTO: ShareEventDTO): Observable<Response<Any>>


    /**---------------------------直播---------------------------*/

    /**
     * 获取直播详情
     */
    @POST("web/creator/mobile/live-detail")
    fun getLiveDetail(@Body liveDetailDTO: LiveDetailDTO): Observable<Response<LiveUser>>

    /**
     * 设置同步直播
     */
    @POST("/web/creator/set_live_is_sync")
    fun updateLiveSync(@Body syncDTO: LiveSyncDTO): Observable<Response<Any>>


    /**---------------------------关注---------------------------*/

    @POST("/web/user_followed/list")
    fun listFollowers(@Body dto: QueryFollowerDTO): Observable<Response<Pageable<Follower>>>

    /**
     * This endpoint and listImFollowers take the same QueryFollowerImDTO and return the same page
     * type, and they differ only in their path.
     */
    @POST("/web/user_followed/cm-list")
    fun listCmFollowers(@Body dto: QueryFollowerImDTO): Observable<Response<Pageable<Follower>>>

    /**
     * The result is a plain List rather than a Pageable, so it is not paged and arrives in one
     * reply.
     */
    @POST("/web/user_followed/anchor_list_following")
    fun listFollowingAnchors(@Body dto: SimpleUserDTO): Observable<Response<List<User>>>

    /**
     * Decoded as Response<Boolean>, so the answer sits directly in the wrapper with no surrounding
     * object.
     */
    @POST("/web/user_followed/is_followed_each_other")
    fun isFollowedEachOther(@Body dto: SimpleUserDTO): Observable<Response<Boolean>>

    /**
     * One endpoint covers both following and cancelling, so the content of UserFollowedDTO decides
     * which of the two the request asks for.
     */
    @POST("/web/user_followed/follow_or_cancel")
    fun followOrCancel(@Body isFollowedDTO: UserFollowedDTO): Observable<Response<Any>>

    /**
     * This is the path twin of listCmFollowers, with an identical body type and result type.
     */
    @POST("/web/user_followed/im-list")
    fun listImFollowers(@Body dto: QueryFollowerImDTO): Observable<Response<Pageable<Follower>>>


    /**---------------------------徽章---------------------------*/

    /**
     * 查询用户我的徽章列表
     */
    @POST("/user_medal/get_my_list")
    fun listMyFrames(@Body dto: SimpleUserDTO): Observable<Response<List<Frame>>>

    /**
     * 查询用户其他的徽章列表
     */
    @POST("/user_medal/get_other_list")
    fun listOtherFrames(@Body dto: SimpleUserDTO): Observable<Response<List<Frame>>>

    /**
     * 穿戴或删除徽章
     */
    @POST("/user_medal/wear_or_remove")
    fun wearOrRemoveFrame(@Body dto: WearFrameDTO): Observable<Response<Any>>

    /**---------------------------推荐---------------------------*/

    /**
     * 设置推荐开关
     */
    @POST("/web/user-set/epals-recommend-enabled")
    fun setEpalsRecommendEnabled(@Body dto: EpalRecommendedSwitchDTO): Observable<Response<Any>>

    /**
     * 设置客户推荐开关
     */
    @POST("/web/user-set/customer-recommend-enabled")
    fun setCustomerRecommendEnabled(@Body dto: ClientRecommendSwitchDTO): Observable<Response<Any>>

    /**
     * Queries the status for the user identified in SimpleUserDTO and decodes it into
     * OnlinePunishmentStatusResponse.
     */
    @POST("/web/user/query/online-punishment-status")
    fun queryOnlinePunishmentStatus(@Body dto: SimpleUserDTO): Observable<Response<OnlinePunishmentStatusResponse>>

    /**
     * 获取自己的 IM 账号
     */
    @POST("web/im/get/own-im-account")
    fun getOwnImAccount(): Observable<Response<NimBean>>

    /**
     * This has a relative path and no body, so it resolves under the base URL's path and sends an
     * empty POST.
     */
    @POST("web/user-search/update-info-check")
    fun checkUpdateInfo(): Observable<Response<UpdateInfo>>

    // --- v2
    @POST("/web/v2/user-member/member-user-merchant-level-info")
    fun getMerchantLevelInfo(): Observable<Response<UserPrivilege>>

    @POST
    fun invokeUrl(@Url url: String): Observable<Response<Any>>

    /**
     * The default lets Kotlin callers omit url, but because url is the first parameter they must
     * pass the body by name, as in querySubPriceGroup(body = dto). Kotlin inserts the default
     * before the proxy is called, so Retrofit always receives a URL. Java callers get no default
     * and must pass both arguments.
     */
    @POST
    fun querySubPriceGroup(@Url url: String = "https://pay.service.example/web/pay/trade/subscription_product_list", @Body body: SubPriceDTO): Observable<Response<SubPriceGroup>>

    /**
     * This posts a BaseInfoDTO like the settings calls, but it decodes a UserCompleteBean instead
     * of Any.
     */
    @POST("/web/user/complete/info")
    fun completeUserInfo(@Body dto: BaseInfoDTO): Observable<Response<UserCompleteBean>>

    /**
     * The path has no web prefix, unlike most endpoints here. It still starts with a slash, so it
     * resolves from the host root.
     */
    @POST("/task/get/everyday_task/list/v-2")
    fun listEverydayTasks(): Observable<Response<List<UserTask>>>

    /**
     * Sends PromoCodeDTO and decodes a single PromoCode object.
     */
    @POST("/web/promo/detail")
    fun getPromoCodeDetail(@Body promoCodeDTO: PromoCodeDTO): Observable<Response<PromoCode>>

    /**
     * The Presence value itself is serialized as the body, with no wrapping DTO.
     */
    @POST("/web/user-set/online-status-switching")
    fun switchOnlineStatus(@Body dto: Presence): Observable<Response<Any>>

    /**
     * There is no body, and the reply is decoded as a Boolean inside the wrapper.
     */
    @POST("/user/user_event_record/shop_evaluation")
    fun queryShopEvaluationRecord(): Observable<Response<Boolean>>


    /**
     * This relative path resolves under the base URL's path, and the whole list arrives in one
     * unpaged reply.
     */
    @POST("dict/gmt_list")
    fun listGmt(): Observable<Response<List<Gmt>>>

    /**
     * This decodes an AccidBean from web/im/get-accid, while getImAccid uses web/im/get/accid and
     * yields a String. The two paths differ by one character, so a caller must pick the right
     * method.
     */
    @POST("web/im/get-accid")
    fun getAccid(@Body dto: SimpleUserDTO): Observable<Response<AccidBean>>

    /**
     * Sends only the SimpleUserDTO, and the Any payload means no typed result comes back.
     */
    @POST("/web/user_guardian_knight/send/message")
    fun sendGuardianKnightMessage(@Body dto: SimpleUserDTO): Observable<Response<Any>>

    /**
     * Posts coordinates in LocationDTO and decodes a single Location.
     */
    @POST("/dict/place_by_lat_lon")
    fun getPlaceByLatLon(@Body dto: LocationDTO): Observable<Response<Location>>


    /**
     * 查询vip专属特权相关信息
     */
    @POST("/web/v2/user-member/user-member-sub-privilege-info")
    fun getVipPrivilegeInfo(): Observable<Response<VipPrivilegeBean>>

    /**
     * 查询用户优惠卷列表
     */
    @POST("/web/user_card/list")
    fun listCoupons(@Body dto: CouponQueryDTO): Observable<Response<CouponListResponse>>

    /**
     * With no arguments, the whole level list arrives in one unpaged reply.
     */
    @POST("/web/user_level/dict")
    fun listUserLevels(): Observable<Response<List<UserLevel>>>

    /**
     * Takes no arguments or body, and the reply is decoded as UserLevelUp, a different type from
     * the UserLevel list of listUserLevels.
     */
    @POST("/web/user_level/change")
    fun changeUserLevel(): Observable<Response<UserLevelUp>>

    /**
     * This has the same shape as invokeUrl: the caller supplies the complete target, which is
     * resolved against the base URL only when it is relative.
     */
    @POST
    fun confirmSkillScanBuff(@Url url: String): Observable<Response<Any>>
}
