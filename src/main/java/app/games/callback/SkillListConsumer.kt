/*
 * Handles the skill-list response for the games screen. On success with no success callback, it
 * fills the fragment's skill list and sets each cover from the extended-image JSON. It locks
 * skills with auditStatus 2 beyond the merchant level's allowance and shows an empty view when
 * nothing is listed. If a success callback is given, it receives the raw data instead. Error code
 * 10050001 sends the user to the login route; other failures go to the error callback or are
 * thrown.
 */
package app.games.callback

import app.util.CommonUtils
import app.ui.filter.EmptyView
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.games.GamesFragment
import com.dramerex.android.feature.games.GamesPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import timber.log.Timber

class SkillListConsumer<T>(successCallback: ((any: Any?) -> T)?, val completeCallback: (() -> Any)?,
                           errorCallback: ((errCode: String?, errMsg: String?) -> Any)?, val presenter: GamesPresenter) : Consumer<Any> {

    // The success and error callbacks passed to the constructor are kept here
    val successCallback: ((any: Any?) -> T)? = successCallback

    val errorCallback: ((errCode: String?, errMsg: String?) -> Any)? = errorCallback


    override fun accept(it: Any) {
        it as Response<List<Skill>>
        if (it.isOk()) {
            if (successCallback == null) {
                val data: List<Skill> = it.data ?: ArrayList()
                val gamesFragment = presenter.view as GamesFragment
                val binding = gamesFragment.binding
                binding.refreshLayout.finishRefresh()
                binding.recyclerView.scrollToPosition(0) // 回到顶部
                gamesFragment.skills.clear()
                gamesFragment.skills.addAll(data)
                val gson = Gson()
                // merchantLevel must be set before this runs; a null level or count throws here.
                // With 5 skills and canApplyCount 3, needLocked becomes 2.
                val needLockedAll = data.size > (gamesFragment.merchantLevel?.canApplyCount!!)
                var needLocked = 0
                if (needLockedAll) {
                    needLocked = data.size - (gamesFragment.merchantLevel!!.canApplyCount)
                    Timber.d(gamesFragment.merchantLevel!!.nextMerchantLevel)
                }
                // Walks from the end, so the locks fall on the last skills with auditStatus 2;
                // skills with other statuses do not use up the count. The same Skill objects sit
                // in skills, so changes made here appear there.
                for (i in data.size - 1 downTo 0) {
                    val game = data[i]
                    val extendImg = game.productExtendImg
                    if (!extendImg.isNullOrEmpty()) {
                        val eg = gson.fromJson(extendImg, ExtendImg::class.java)
                        game.productCover = eg.img7
                    }
                    if (needLocked > 0) {
                        if (game.auditStatus == 2) {
                            game.locked = true
                            needLocked--
                            game.nextMerchantLevel = gamesFragment.merchantLevel!!.nextMerchantLevel
                        }
                    }
                }
                // The adapter gets the fragment's own list, and the empty view is set only when
                // that list ends up empty.
                gamesFragment.adapter.setList(gamesFragment.skills)
                if (gamesFragment.adapter.data.isEmpty()) {
                    val emptyView = EmptyView(gamesFragment.requireContext())
                    emptyView.setImageAndText(R.mipmap.ic_empty_game, R.string.empty_game, false)
                    emptyView.setSubtitle(R.string.empty_self_game_message)
                    emptyView.setTopMargin(48)
                    gamesFragment.adapter.setEmptyView(emptyView.viewBind.root)
                }
                completeCallback?.invoke()
                return
            }

            successCallback?.invoke(it.data)
            completeCallback?.invoke()
            return
        }

        // For this code the complete callback runs first, then a toast with the server message and
        // navigation to the login route; no error callback runs.
        if ("10050001" == it.errorCode) {
            completeCallback?.invoke()
            EpalApplication.instance?.let { app ->
                showToastIfNotEmpty(app, it.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            return
        }

        // With no error callback the ApiException escapes, and the complete callback is not run.
        if (errorCallback == null) {
            throw ApiException(it.errorMsg)
        } else {
            errorCallback?.invoke(it.errorCode ?: "", it.errorMsg ?: "")
            completeCallback?.invoke()
        }
    }
}
