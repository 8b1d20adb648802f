/*
 * Handles the reply that lists join-special items by filling and showing the room's
 * JoinSpecialDialog. On an OK reply, the first item with dressUpStatus is marked selected, or the
 * first item if none has it, and the dialog's bottom button is set from that choice before
 * initData and show. This class keeps completeCallback, which runs after the dialog is shown, or
 * before the login navigation for code 10050001. Any other failure raises ApiException.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import app.room.dialog.JoinSpecialDialog
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.JoinSpecial
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class JoinSpecialResponseConsumer<T>(
    successCallback: ((data: T?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    errorCodeCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    // The success and error-code callbacks passed in are not kept; these always stay unset.
    private val successCallback: ((data: T?) -> Unit)? = null
    private val errorCodeCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: Any) {
        val response = t as Response<T>
        if (response.isOk) {
            if (successCallback == null) {
                val data = (response.data
                    ?: emptyList<JoinSpecial>()) as List<JoinSpecial>
                // This assumes the presenter's view is an EllaVioDetailActivity, and any other
                // view fails this cast.
                val manager = (presenter.view as EllaVioDetailActivity).roomDialogManager
                // The dialog is created once and cached on the manager, so later replies reuse the
                // same instance.
                val dialog = manager.joinSpecialDialog
                    ?: JoinSpecialDialog().setup(manager.context, manager.onRoomJoinSpecialListener)
                        .also { manager.joinSpecialDialog = it }
                var hasSelect = false
                // The break marks at most one worn item, and isSelected is only ever set to true
                // here, never cleared.
                for (d in data) {
                    if (d.dressUpStatus) {
                        d.isSelected = true
                        hasSelect = true
                        break
                    }
                }
                // With an empty list no button is updated, but the dialog is still filled with the
                // empty list and shown.
                if (hasSelect) {
                    // 如果有选中项，执行更新穿装状态
                    dialog.updateRemoveButton()
                } else if (data.isNotEmpty()) {
                    // 如果没有选中项，选中第一个
                    data[0].isSelected = true
                    // 设置底部按钮状态
                    if (data[0].isGet) {
                        // Example: with no worn item and data[0].isGet true, the equip button is
                        // set; with isGet false, the obtain button is set.
                        dialog.updateEquipButton()
                    } else {
                        dialog.updateObtainButton()
                    }
                }
                // initData comes after the selection flags are set, so the dialog receives the
                // items already marked.
                dialog.initData(data)
                dialog.show()
                completeCallback?.invoke()
            } else {
                successCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                return
            }
            if (errorCodeCallback == null) {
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
