/*
 * Holds two app-wide game lists, online and favorite, which are filled from the "epal_sp"
 * preference store on first read and then served from memory. Favorites are stored under a key
 * that ends in the current user id. Online games fall back to the bundled game.json asset when
 * neither memory nor storage has any. saveFavoriteGames replaces the memory copy and the stored
 * JSON together, while GameUtils.saveGames empties onlineGames so the next read reloads it.
 */
package app.helper

import android.content.Context
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.readAssetText
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 游戏缓存工具类
 *
 * 用于存储和管理游戏相关的数据，包括所有游戏列表和收藏游戏列表
 * 提供从内存和持久化存储中获取游戏数据的方法
 */
object GameCache {
    val onlineGames = ArrayList<Game>()
    val favoriteGames = ArrayList<Game>()

    /**
     * 获取收藏游戏列表
     *
     * @param context 上下文对象
     * @return 收藏游戏列表
     */
    fun getFavoriteGames(context: Context): List<Game> {
        // Storage is read only while the list is empty, so a missing or empty stored value is read
        // again on every call.
        if (favoriteGames.isEmpty()) {
            val favGamesList = GameUtils.let {
                CommonUtils.parseJson<ArrayList<Game>>(
                    PreferencesStore.getString(
                        context,
                        "epal_sp",
                        "fav_games_${AppUtils.getUserId()}",
                        ""
                    ),
                    FavGamesTypeToken().type
                )
            }

            if (favGamesList != null) {
                favoriteGames.addAll(favGamesList)
            }
        }
        // Returns the shared list itself, not a copy, so a caller holding it sees later saves.
        return favoriteGames
    }

    /**
     * 根据游戏ID查找游戏
     *
     * @param context 上下文对象
     * @param gameId 游戏ID
     * @return 找到的游戏对象，如果未找到则返回null
     */
    fun findGameById(context: Context, gameId: Int): Game? {
        // Scans the list and the first matching id wins. Each hit overwrites the cached game's
        // cover with img9, decoded from its extendImg JSON.
        getOnlineGames(context).forEach { game ->
            if (game.id == gameId) {
                game.cover = Gson().fromJson(
                    game.extendImg,
                    ExtendImg::class.java
                ).img9
                return game
            }
        }
        return null
    }

    /**
     * 获取所有在线游戏列表
     *
     * @param context 上下文对象
     * @return 在线游戏列表
     */
    fun getOnlineGames(context: Context): List<Game> {
        if (onlineGames.isEmpty()) {
            val gamesList = GameUtils.let {
                CommonUtils.parseJson<ArrayList<Game>>(
                    PreferencesStore.getString(
                        context,
                        "epal_sp",
                        "all_online_games",
                        ""
                    ),
                    AllGamesTypeToken().type
                )
            }

            if (gamesList != null) {
                onlineGames.addAll(gamesList)
            }
        }
        // Reached only when storage gave nothing either. The asset list is kept in memory but is
        // not written back to preferences.
        if (onlineGames.isEmpty()) {
            val gamesList = CommonUtils.parseJson<ArrayList<Game>>(
                context.readAssetText("game.json"),
                object : TypeToken<List<Game>>() {}.type
            )

            onlineGames.addAll(gamesList)
        }
        return onlineGames
    }

    /**
     * 保存收藏游戏列表
     *
     * @param context 上下文对象
     * @param games 要保存的游戏列表
     */
    fun saveFavoriteGames(context: Context, games: List<Game>) {
        // Memory is updated before the write, so getFavoriteGames returns the new list without
        // reloading.
        favoriteGames.clear()
        favoriteGames.addAll(games)

        // 收藏游戏序列化后存入本地存储
        GameUtils.let {
            val json = Gson().toJson(games)
            PreferencesStore.putString(
                context,
                "epal_sp",
                "fav_games_${AppUtils.getUserId()}",
                json
            )
        }
    }
}
