/*
 * Holds the game lists and their LiveData. updateFavorite copies one game's favorite flag onto the
 * matching entries in the recent and custom lists, then reposts both lists.
 */
package com.dramerex.android.feature.epal.games

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dramerex.android.entity.response.Game

class EpalGamesViewModel : ViewModel() {
    val games = ArrayList<Game>()
    val recentGames = ArrayList<Game>()
    val customGames = ArrayList<Game>()
    val allGamesLiveData by lazy {
        MutableLiveData<List<Game>>()
    }
    val recentGamesLiveData by lazy {
        MutableLiveData<List<Game>>()
    }
    val customGamesLiveData by lazy {
        MutableLiveData<List<Game>>()
    }

    fun updateFavorite(game: Game) {
        recentGames.forEach { item ->
            if (item.id == game.id) {
                item.userFavorite = game.userFavorite
            }
        }
        // Posts the same list instance, so observers see the changed entries; games and
        // allGamesLiveData are left untouched here.
        recentGamesLiveData.postValue(recentGames)

        customGames.forEach { item ->
            if (item.id == game.id) {
                item.userFavorite = game.userFavorite
            }
        }
        customGamesLiveData.postValue(customGames)
    }
}
