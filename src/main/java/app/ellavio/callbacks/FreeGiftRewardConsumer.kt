/*
 * Handles the reply that lists reward recipients and sends the free gift from it. An OK reply is
 * read as RoomRewardList, and freeGiftDto is narrowed to the returned user ids. It is then posted
 * through presenter.api.sendRewardFreeGift on the IO scheduler, and the outcome is observed on the
 * main thread by GiftSendConsumer or ErrorLogOnlyConsumer, which share one LoadingEndAction. A
 * failed reply with code 10050001 shows its message and routes to the login path, and any other
 * failure raises ApiException.
 */
package app.ellavio.callbacks

import app.account.RoomApi
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomRewardList
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class FreeGiftRewardConsumer<T>(
    successCallback: ((data: T?) -> Unit)? = null,
    completeCallback: (() -> Unit)? = null,
    errorCodeCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val freeGiftDto: ChatRoomRewardFreeGiftDTO,
    private val presenter: EllaVioDetailPresenter,
    private val isRetry: Boolean = false,
    private val orderService: RoomApi
) : Consumer<Any> {
    // The callbacks passed in are not kept; these always stay unset.
    private val successCallback: ((data: T?) -> Unit)? = null
    private val completeCallback: (() -> Unit)? = null
    private val errorCodeCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: Any) {
        val response = t as Response<T>
        if (response.isOk) {
            if (successCallback == null) {
                // A null payload becomes a RoomRewardList built through its no-argument
                // constructor.
                val data = (response.data
                    ?: RoomRewardList::class.java.newInstance()) as RoomRewardList
                // For each id, in the order of data.userIdList, this keeps the first member of
                // freeGiftDto.userList with that id, and ids with no matching member are dropped.
                // Example: ids [7, 3, 9] and members with ids 3 and 7 give [member 7, member 3].
                val userList = mutableListOf<Member>()
                for (u in data.userIdList) {
                    for (member in freeGiftDto.userList) {
                        if (member.userId == u) {
                            userList.add(member)
                            break
                        }
                    }
                }
                // The DTO is changed in place, so the same object is both sent and passed to
                // GiftSendConsumer.
                freeGiftDto.toUserIdList = data.userIdList
                freeGiftDto.userList = userList
                val observable = presenter.api.sendRewardFreeGift(
                    "https://chatroom.service.example/user_gift/reward_free_gift",
                    freeGiftDto
                )
                // One LoadingEndAction serves both the success and error consumers.
                val complete = LoadingEndAction(presenter)
                val disposable = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        GiftSendConsumer<Any>(null, complete, null, presenter, freeGiftDto, isRetry),
                        ErrorLogOnlyConsumer<Any>(complete, presenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                // The disposable is handed to the presenter, and this class keeps no reference to
                // it.
                presenter.addDisposable(disposable)
                completeCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            // For this one code, the toast and the login navigation take the place of the
            // exception, and the return ends accept.
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                return
            }
            if (errorCodeCallback == null) {
                // Thrown from accept, the ApiException goes to the error handler of the stream
                // that delivered this response.
                throw ApiException(response.errorMsg)
            } else {
                errorCodeCallback.invoke(
                    response.errorCode ?: "",
                    response.errorMsg ?: ""
                )
                completeCallback?.invoke()
            }
        }
    }
}
