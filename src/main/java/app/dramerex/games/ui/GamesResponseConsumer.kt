/*
 * Handles a games-list response for EpalGamesActivity. On success it rewrites covers, appends the
 * games to the view model and posts them. It then rebuilds from GameCache's online games: it syncs
 * content, favorites and checked flags, splits them into a sorted entertainment group and the
 * rest, and appends and posts both groups before running completion. A failed response either goes
 * to the login route or throws ApiException.
 */
package app.dramerex.games.ui

import app.util2.showToastIfNotEmpty
import app.helper.GameCache
import app.helper.GameUtils
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.epal.games.EpalGamesActivity
import com.dramerex.android.feature.epal.games.EpalGamesPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class GamesResponseConsumer<T>(
    nextHandler: ((T?) -> Unit)?,
    val completeHandler: (() -> Unit)?,
    errorCodeHandler: ((String, String) -> Unit)?,
    val presenter: EpalGamesPresenter
) : Consumer<Any> {

    // The passed next and error-code handlers are not kept; both stay unset.
    val nextHandler: ((T?) -> Unit)? = null
    val errorCodeHandler: ((String, String) -> Unit)? = null

    override fun accept(it: Any) {
        val data = it as Response<*>
        if (data.isOk) {
            if (nextHandler == null) {
                // A null payload counts as an empty list, so nothing is added, but the posts and
                // cache steps below still run.
                val responseGames = (data.data ?: emptyList<Game>()) as List<Game>
                val view = presenter.view as EpalGamesActivity
                val gson = Gson()
                val onlineGames = ArrayList<Game>()
                responseGames.forEach { game ->
                    if (!(view.chooseIgnoreCustom && game.isCustom())) {
                        // The cover becomes img7 parsed from the extendImg JSON. A null extendImg
                        // or a missing img7 keeps the old cover, while malformed JSON throws out
                        // of accept.
                        game.cover = gson.fromJson(game.extendImg, ExtendImg::class.java)?.img7 ?: game.cover
                        onlineGames.add(game)
                    }
                }
                view.viewModel.run {
                    // addAll appends, so a second delivered response adds its games beside the
                    // earlier ones.
                    games.addAll(onlineGames)

                    allGamesLiveData.postValue(games)
                }
                // Gets only this response's filtered games, not the whole view model list.
                GameCache.saveFavoriteGames(view, onlineGames)
                val gson1 = Gson()
                // From here on, the work runs on the cached online games, not on the response
                // list.
                val games = GameCache.getOnlineGames(view)
                val all = view.viewModel.games
                val top = ArrayList<Game>()
                val more = ArrayList<Game>()
                games.forEachIndexed { _, game ->
                    if (!(view.chooseIgnoreCustom && game.isCustom())) {
                        game.cover = gson1.fromJson(game.extendImg, ExtendImg::class.java)?.img7 ?: game.cover
                        // On an id match, the view model item takes content fields from the cached
                        // game, and the cached game takes userFavorite from the item.
                        all.forEachIndexed { _, item ->
                            if (game.id == item.id) {
                                item.content = game.content
                                item.contentExt = game.contentExt
                                game.userFavorite = item.userFavorite
                            }
                            // This runs for every item on every cached game. With chooseGameId 5,
                            // only the item with id 5 ends up checked, and a chooseGameId of 0 or
                            // less leaves checked flags untouched.
                            if (view.chooseGameId > 0) {
                                item.checked = item.id == view.chooseGameId
                            }
                        }
                        // Only the exact string matches; any other value, null included, sends the
                        // game to top.
                        if (game.typeClassify == "ENTERTAINMENT") {
                            more.add(game)
                        } else {
                            top.add(game)
                        }
                        if (view.chooseGameId > 0) {
                            game.checked = game.id == view.chooseGameId
                        }
                    }
                }

                // sortedWith returns a stable sorted copy, which then replaces more's contents in
                // place, so ties keep their earlier order.
                more.sortedWith(GameOrderComparator()).run {
                    more.clear()
                    more.addAll(this)
                }
                // Gets the whole cached list, including games the custom filter skipped.
                GameUtils.saveGames(view, games)
                view.viewModel.run {
                    // Like games above, these lists are appended to, not replaced.
                    recentGames.addAll(top)
                    recentGamesLiveData.postValue(recentGames)
                    customGames.addAll(more)
                    customGamesLiveData.postValue(customGames)
                }
                completeHandler?.invoke()
            } else {
                nextHandler.invoke(data.data as T?)
                completeHandler?.invoke()
            }
        } else {
            // token expired: back to the login page
            if (data.errorCode == "10050001") {
                // Completion runs first, before the toast and the jump to the login route.
                completeHandler?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(data.errorMsg)
                CommonUtils.navigateTo(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCodeHandler == null) {
                    // errorCodeHandler stays null, so every other error code ends in this
                    // exception.
                    throw ApiException(data.errorMsg)
                } else {
                    errorCodeHandler.invoke(data.errorCode ?: "", data.errorMsg ?: "")
                    completeHandler?.invoke()
                }
            }
        }
    }
}
