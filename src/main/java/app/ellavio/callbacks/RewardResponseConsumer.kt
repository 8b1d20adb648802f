/*
 * Handles a reward API response and, on success, places the follow-up order. A failure with code
 * 10050001 runs completion, toasts the message and navigates to /router/login. Any other failure
 * goes to errorCodeCallback, or throws ApiException when that callback is null. A success goes to
 * nextCallback when one is set; otherwise the data is read as a RoomRewardList, the input's
 * recipients are narrowed to the returned ids, and addCommunityOrder is sent with
 * AddOrderRewardBuffConsumer handling its result.
 */
package app.ellavio.callbacks

import app.account.RoomApi
import app.ext.addCommunityOrder
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomRewardList
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 打赏响应处理器
 */
class RewardResponseConsumer(
    private val nextCallback: ((Any?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    private val errorCodeCallback: ((String, String) -> Unit)? = null,
    private val rewardInput: AddOrderRewardBuffInputDTO,
    private val presenter: EllaVioDetailPresenter,
    private val refreshRoom: Boolean,
    private val service: RoomApi
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val response = (t as Response<*>).apply {
            if (!isOk()) {
                if (errorCode.equals("10050001")) {
                    completeCallback?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(message = errorMsg)
                    CommonUtils.navigate(EpalApplication.instance, "/router/login")

                } else {
                    // invoke returns a non-null Unit, so the throw happens only when
                    // errorCodeCallback is null, and completion is then skipped.
                    errorCodeCallback?.invoke(errorCode ?: "", errorMsg ?: "") ?: throw ApiException(errorMsg)
                    completeCallback?.invoke()
                }
            } else nextCallback?.invoke(data)?.also {
                completeCallback?.invoke()
            } ?: ((data ?: RoomRewardList::class.java.newInstance()) as RoomRewardList).let { rewardList ->
                val userList = rewardList.userIdList.mapNotNullTo(ArrayList<Member>()) { userId ->
                    rewardInput.chatRoomRewardInput.userList?.find { it.userId == userId }
                }
                // Example: the input userList holds users 1, 2 and 3 and the returned ids are 3
                // and 1. userList becomes [3, 1] in that order, and any id with no match in the
                // input list is dropped.
                rewardInput.chatRoomRewardInput.toUserIdList = rewardList.userIdList
                rewardInput.chatRoomRewardInput.userList = userList
                val roomService = presenter.roomService
                roomService.addCommunityOrder(addOrderRewardBuffInputDTO = rewardInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        AddOrderRewardBuffConsumer<Any>(
                            presenter = presenter,
                            rewardBuffInput = rewardInput,
                            isRetry = refreshRoom,
                            orderService = roomService
                        ),
                        ResponseErrorConsumer<Any>(null, presenter)
                    )
                    .also(presenter::addDisposable)
                // Completion runs as soon as the order is subscribed, before that order's result
                // arrives.
                completeCallback?.invoke() // 请求后执行完成回调
            }
        }
    }
}
