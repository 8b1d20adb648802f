/*
 * Sends a favorite add or remove request on the io scheduler and handles the reply on the main
 * thread. On success it posts OnEpalFavGameUpdateEvent through EventBus. If the error code means
 * an expired token, it shows the server message and routes to the login screen. Any other failure
 * ends in the error consumer, which sets the game's userFavorite flag to the opposite of the
 * request in all three ViewModel lists and republishes them. The subscription is handed to
 * addDisposable.
 */
package com.dramerex.android.feature.epal.games

import app.util.CommonUtils
import app.account.SkillApi
import app.dramerex.games.ui.GamesView
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.FavoriteOrDelGameDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnEpalFavGameUpdateEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EpalGamesPresenter : AbsPresenter() {
    /**
     * Must be assigned before updateFavorite runs; the error path also casts it to
     * EpalGamesActivity.
     */
    lateinit var view: GamesView

    lateinit var service: SkillApi

    /**
     * When query is true an add is requested, and when false a delete. The loading indicator is
     * dismissed in every branch.
     */
    fun updateFavorite(
        id: Int,
        query: Boolean
    ) {
        view.showLoading()

        val dto = FavoriteOrDelGameDTO(
            id.toString(),
            optType = if (query) {
                FavoriteOrDelGameDTO.OPT_ADD
            } else {
                FavoriteOrDelGameDTO.OPT_DEL
            }
        )

        val disposable = service
            .updateFavoriteGame(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Response<Any>> {
                if (it.isOk) {
                    val data = it.data ?: Any()

                    EventBus.getDefault().post(OnEpalFavGameUpdateEvent())
                    view.dismiss2()
                } else if (it.errorCode == "10050001") {
                    // token expired: back to login
                    view.dismiss2()
                    EpalApplication.instance?.let { app ->
                        showToastIfNotEmpty(app, it.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    // An exception thrown inside the success consumer is routed by RxJava to the
                    // error consumer below, so non-ok replies also reach the rollback.
                    throw ApiException(it.errorMsg)
                }
            }, Consumer {
                CommonUtils.logErrorOnly(
                    "responseAsync error -> ${it.localizedMessage}",
                    arrayOf<Any>(),
                    it,
                    "it",
                    it
                )

                // set the game's favorite flag to !query in every list
                val viewModel = (view as EpalGamesActivity).viewModel
                // This is the state before the requested change; for example, a failed add (query
                // true) leaves the flag false.
                val favorite = !query
                // The loop stops at the first match in games, while the recent and custom lists
                // are scanned in full.
                for (game in viewModel.games) {
                    if (game.id == id) {
                        game.userFavorite = favorite
                        break
                    }
                }
                // postValue re-emits each list, so the observing fragments rebuild their rows with
                // the corrected flags.
                viewModel.allGamesLiveData.postValue(viewModel.games)
                for (game in viewModel.recentGames) {
                    if (game.id == id) {
                        game.userFavorite = favorite
                    }
                }
                viewModel.recentGamesLiveData.postValue(viewModel.recentGames)
                for (game in viewModel.customGames) {
                    if (game.id == id) {
                        game.userFavorite = favorite
                    }
                }
                viewModel.customGamesLiveData.postValue(viewModel.customGames)

                view.dismiss2()
            })

        addDisposable(disposable)
    }
}
