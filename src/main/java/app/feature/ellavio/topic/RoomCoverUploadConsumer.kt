/*
 * Handles the Response of a cover upload. On success with no successAction, it writes the returned
 * string into the RoomDTO's cover, or a new String when the payload is null. It then calls
 * saveRoom when isNewRoom is true and createRoom otherwise. A given successAction receives the
 * payload instead. On failure, code 10050001 leads to a toast and the login route, a missing
 * failAction leads to an ApiException, and otherwise failAction gets the code and message with
 * empty-string defaults.
 */
package app.feature.ellavio.topic

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStylePresenter
import io.reactivex.functions.Consumer

/**
 * 上传房间封面 回调
 */
class RoomCoverUploadConsumer<T> (
    successAction: ((data: Any?) -> Unit)? = null,
    completeAction: (() -> Unit)? = null,
    failAction: ((errorCode:String, errorMsg: String) -> Unit)? = null,
    private val dto: RoomDTO,
    private val isNewRoom: Boolean,
    private val presenter: EllaVioLifeStylePresenter
): Consumer<Any?> {
    // 保存传入的三个回调
    private val successAction: ((data: Any?) -> Unit)? = successAction
    private val completeAction: (() -> Unit)? = completeAction
    private val failAction: ((errorCode:String, errorMsg: String) -> Unit)? = failAction

    override fun accept(it: Any?) {
        val response = it as Response<*>
        if (response.isOk){
            if (successAction == null){
                // A non-String payload makes this cast throw before any room call is made.
                dto.cover = if (response.data == null) String::class.java.newInstance() else response.data as String

                if (isNewRoom) presenter.saveRoom(dto) else presenter.createRoom(dto)

                completeAction?.invoke()
            }else{
                successAction.invoke(response.data)
                completeAction?.invoke()
            }
        }else{
            if (response.errorCode == "10050001") {
                completeAction?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                app.util.CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }else if (failAction == null){
                // Thrown back to the Rx pipeline, so completeAction does not run in this case.
                throw ApiException(response.errorMsg)
            }else{
                failAction.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeAction?.invoke()
            }
        }
    }
}
