/*
 * Handles the response of loading a game's info. With no caller onSuccess, it takes the
 * MeetProductType, or a fresh instance when data is null, and passes it to the GameInfoActivity
 * behind the presenter. It then shows or hides five optional field rows, sets their matching
 * required flags and asks the activity to update its views. Caller-supplied onSuccess and onError
 * replace the default paths. One specific error code routes to login instead, and a failure with
 * no onError throws ApiException. onComplete runs after each branch that does not throw.
 */
package app.feature.meet.game.callback

import android.view.View
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MeetProductType
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.meet.setting.game.GameInfoActivity
import com.dramerex.android.feature.meet.setting.game.GameInfoPresenter
import io.reactivex.functions.Consumer

class GameInfoLoadConsumer<T>(
    onSuccess: ((result: T) -> Unit)?,
    @JvmField val onComplete: (() -> Unit)?,
    onError: ((errorCode: String, errorMsg: String) -> Unit)?,
    @JvmField val presenter: GameInfoPresenter,
) : Consumer<Any> {
    // The passed success and error callbacks are kept; when they are null the default handling applies
    @JvmField
    val onSuccess: ((result: T) -> Unit)? = onSuccess

    @JvmField
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(data: Any) {
        val response = (data as Response<*>)
        if (response.isOk()) {
            if (onSuccess == null) {// 默认实现
                // A null payload yields a reflectively created MeetProductType, which needs a
                // no-argument constructor; the null-tolerant orEmpty checks below then decide the
                // rows.
                val meetProductType = response.data as MeetProductType? ?: MeetProductType::class.java.newInstance()

                // The presenter's view must be a GameInfoActivity; the cast throws otherwise.
                val activity = presenter.view as GameInfoActivity
                // This runs before the row visibility and required flags below are updated.
                activity.onGameInfoLoadResult(meetProductType)
                // 这里设置“选填”或者隐藏相关ui
                activity.binding.run {
                    // 平台
                    gameServer.visibility = if (meetProductType.serverList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    gameServerLine.visibility = if (meetProductType.serverList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    // Each required flag is the inverse of its row's hidden state, so a field is
                    // required exactly when shown. For example, a null or empty serverList hides
                    // gameServer and gameServerLine and sets serverRequired false, while a
                    // one-entry list shows both and sets it true.
                    activity.serverRequired = meetProductType.serverList.orEmpty().isNotEmpty()
                    // 风格
                    gameStyle.visibility = if (meetProductType.styleList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    gameStyleLine.visibility = if (meetProductType.styleList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    activity.gameStyleRequired = meetProductType.styleList.orEmpty().isNotEmpty()
                    // 位置
                    gameRole.visibility = if (meetProductType.roleList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    gameRoleLine.visibility = if (meetProductType.roleList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    activity.roleRequired = meetProductType.roleList.orEmpty().isNotEmpty()
                    // 等级
                    gameRank.visibility = if (meetProductType.levelList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    gameRankLine.visibility = if (meetProductType.levelList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    activity.levelRequired = meetProductType.levelList.orEmpty().isNotEmpty()
                    // 标签
                    lifeTag.visibility = if (meetProductType.tagList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    lifeTagLine.visibility = if (meetProductType.tagList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
                    // The lifeTag row and its line follow tagList, and that list sets
                    // gameTagRequired.
                    activity.gameTagRequired = meetProductType.tagList.orEmpty().isNotEmpty()
                }
                // updateViews is called only after all five visibility pairs and required flags
                // are set.
                activity.updateViews()
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else {
            // In this branch onComplete runs before the toast and the login navigation, unlike the
            // other branches where it runs last.
            if ((response.errorCode ?: "") == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                (onError ?: throw ApiException(response.errorMsg))
                    .invoke(response.errorCode ?: "", response.errorMsg ?: "")
                // Reached only when onError exists; with a null onError the ApiException leaves
                // accept first, so onComplete is skipped.
                onComplete?.invoke()
            }
        }
    }
}
