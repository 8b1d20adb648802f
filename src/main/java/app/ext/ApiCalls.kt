/*
 * Binds each API interface method to one fixed endpoint URL, so callers pass only the request
 * body, and adds responseAsync to run such a request and route its Response to callbacks. Each
 * helper is a one-line expression that returns whatever the interface method returns. A few of
 * them default or check their arguments first, such as addCommunityOrder's optional URL and
 * fetchProductAttrs' two optional bodies. The @JvmName functions offer some extensions again as
 * plain functions that take the API as a parameter. Threading, login expiry and error reporting
 * are handled only in responseAsync.
 */
package app.ext

// The Kotlin face of the endpoint helpers that UiExtKt.java holds as `$default` statics: each
// form calls the API interface with the endpoint the Java helper names, under the parameter
// names its callers pass. responseAsync subscribes to a Response the way the app's response
// consumers do.

import app.account.CatApi
import app.account.ContentCheckApi
import app.account.MeetApi
import app.account.OrderApi
import app.account.RoomApi
import app.account.TokenApi
import app.account.TopicApi
import app.account.UserApi
import app.account.WalletApi
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.dto.BucketDTO
import com.dramerex.android.entity.dto.CatDressDTO
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.dto.EpalMatchConditionDTO
import com.dramerex.android.entity.dto.ImgCheckDTO
import com.dramerex.android.entity.dto.QueryRoomGameCardDTO
import com.dramerex.android.entity.dto.QueryTopicCommentDTO
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RtcTokenDTO
import com.dramerex.android.entity.dto.SubPriceDTO
import com.dramerex.android.entity.dto.TextCheckDTO
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO
import com.dramerex.android.entity.dto.TopicReplyCommentDTO
import com.dramerex.android.entity.dto.TopicVoteDTO
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

/**
 * A null url falls back to the built-in community order add endpoint, so a caller that passes only
 * the DTO gets the default route.
 */
fun RoomApi.addCommunityOrder(url: String? = null, addOrderRewardBuffInputDTO: AddOrderRewardBuffInputDTO) =
    addOrderRewardBuff(url ?: "https://play.service.example/web/community_order/add", addOrderRewardBuffInputDTO)
fun TopicApi.addReply(dto: TopicReplyCommentDTO) = replyComment("https://community.service.example/reply/add", dto)
fun ContentCheckApi.checkImage(dto: ImgCheckDTO) = checkImage("https://oss.service.example/oss-web/check", dto)
fun ContentCheckApi.checkText(textCheckDTO: TextCheckDTO) = checkText("https://oss.service.example/sig-web/check_text", textCheckDTO)
fun OrderApi.checkoutCashier(dto: CheckOutDTO) = checkOut("https://pay.service.example/web/pay/cashier/checkout", dto)
fun RoomApi.checkoutCashier(dto: CheckOutDTO) = checkOut("https://pay.service.example/web/pay/cashier/checkout", dto)
/**
 * Sends the same request as RoomApi.checkoutCashier, through that helper and its cashier checkout
 * endpoint.
 */
fun RoomApi.checkoutCashierAlt(checkOutDTO: CheckOutDTO) = checkoutCashier(checkOutDTO)
fun TopicApi.fetchCommentList(dto: QueryTopicCommentDTO) = getTopicComments("https://community.service.example/comment/comment_list", dto)
fun CatApi.fetchLotteryTimes() = getLotteryTime("https://cat.service.example/lottery/ev_lottery_times")
/**
 * On the JVM this has the same signature as the CatApi.fetchLotteryTimes extension, a static that
 * takes a CatApi, so it needs its own JvmName to avoid a clash. It only calls
 * api.fetchLotteryTimes().
 */
@JvmName("fetchLotteryTimesOf") fun fetchLotteryTimes(api: CatApi) = api.fetchLotteryTimes()
/**
 * Both bodies are optional, but one must be set. condition wins when both are given, and when both
 * are null the !! throws NullPointerException before any request is built.
 */
fun MeetApi.fetchProductAttrs(condition: EpalMatchConditionDTO? = null, body: EpalMatchConditionDTO? = null) =
    getMeetProductType("https://community.service.example/product_type/attr_list", condition ?: body!!)
fun RoomApi.fetchRoomDetail(dto: RoomDetailDTO) = getRoomDetail("https://chatroom.service.example/mobile/room/detail", dto)
fun RoomApi.fetchRoomUsers(dto: RoomListDTO) = getRoomUsers("https://chatroom.service.example/mobile/room_user/list", dto)
fun TokenApi.fetchRtcToken(rtcTokenDTO: RtcTokenDTO) = getRtcToken("https://chatroom.service.example/agora/gen_rtc_token", rtcTokenDTO)
/**
 * Here the DTO comes before the URL, matching getBucketInfo's order; dressCat and uploadPicture
 * below use the same order.
 */
fun ContentCheckApi.fetchStsToken(bucketDTO: BucketDTO) = getBucketInfo(bucketDTO, "https://oss.service.example/oss-web/get-sts-token")
/**
 * Takes no input and always sends a newly constructed SubPriceDTO.
 */
fun UserApi.fetchSubscriptionProducts() = querySubPriceGroup("https://pay.service.example/web/pay/trade/subscription_product_list", SubPriceDTO())
fun TopicApi.fetchTopicVoteList(dto: TopicVoteDTO) = getTopicVote("https://community.service.example/topic/vote/list", dto)
fun TopicApi.fetchUserServerLevel(dto: QueryRoomGameCardDTO) =
    getRoomGameCards("https://community.service.example/product_type/query_user_server_level_info", dto)
fun WalletApi.fetchUserSubscription() = getUserSubInfo("https://pay.service.example/web/pay/appStore/getUserSubscription")
@JvmName("fetchUserSubscriptionOf") fun fetchUserSubscription(api: WalletApi) = api.fetchUserSubscription()
fun WalletApi.fetchWallet() = getWallet("https://pay.service.example/web/pay/account/wallet")
@JvmName("fetchWalletOf") fun fetchWallet(api: WalletApi) = api.fetchWallet()
fun RoomApi.saveRoom(room: RoomDTO) = createRoom("https://chatroom.service.example/mobile/room/save", room)
fun TopicApi.toggleLike(dto: TopicAndCommentLikeDTO) = likeTopicOrComment("https://community.service.example/liked/like_or_cancel", dto)
fun RoomApi.updateRoom(room: RoomDTO) = updateRoom("https://chatroom.service.example/mobile/room/update", room)
/**
 * The named argument room matches the one-argument RoomApi.updateRoom extension above, so the
 * fixed update endpoint is used.
 */
@JvmName("updateRoomOf") fun updateRoom(api: RoomApi, dto: RoomDTO) = api.updateRoom(room = dto)
fun CatApi.updateSkinOrBackground(dto: CatDressDTO) = dressCat(dto, "https://cat.service.example/lottery/update_skin_or_background")
fun WalletApi.uploadGoogleReceipt(dto: ValidateTransactionDTO) =
    validateTransaction("https://pay.service.example/web/pay/appStore/uploadGoogleReceipt", dto)
fun ContentCheckApi.uploadImage(part: MultipartBody.Part) = uploadPicture(part, "https://oss.service.example/oss-web/upload-image")
@JvmName("uploadImageOf") fun uploadImage(api: ContentCheckApi, part: MultipartBody.Part) = api.uploadImage(part)
fun RoomApi.userLeavesRoom(roomInfo: RoomDetailDTO) = exitRoom("https://chatroom.service.example/mobile/room_mic/user_leaves_room", roomInfo)

/**
 * Runs the request on the io scheduler and answers on the main thread: an ok response goes to
 * next (its data, or an empty Any when it has none), a lapsed login (10050001) toasts and opens
 * the login route, any other failure goes to error with its code and message; complete runs after
 * next or error.
 */
fun <T> Observable<Response<T>>.responseAsync(
    next: ((T) -> Unit)? = null,
    error: ((String, String) -> Unit)? = null,
    complete: (() -> Unit)? = null
): Disposable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
    when {
        // An ok answer without data reaches next as an empty Any, as the app's own response handlers do.
        response.isOk -> next?.invoke((response.data ?: Any()) as T)
        // On the expired-login code neither next nor error runs; only the toast, the login
        // navigation and then complete.
        response.errorCode == "10050001" -> {
            // A null application instance skips only the toast; navigateAfterInit is still called
            // with that instance.
            EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else -> error?.invoke(response.errorCode ?: "", response.errorMsg ?: "")
    }
    // complete sits inside the per-item handler, not an onComplete, so it runs once for each
    // emitted Response, including the login path.
    complete?.invoke()
}, { throwable ->
    error?.invoke("", CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", throwable))
    // A failed stream reaches error with an empty code and the logged message, then complete. A
    // stream that completes without emitting never runs complete.
    complete?.invoke()
})
