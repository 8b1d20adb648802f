/*
 * Consumes the game-list response. On success it either builds the three choose-game tabs or hands
 * the raw data to onFinally. The build path sets each game's cover from extendImg, splits off
 * ENTERTAINMENT games, refreshes cached favorites from the fresh list and saves all games. It then
 * rebuilds fragmentList before wiring the ViewPager and TabLayout. onSuccess runs after every
 * handled outcome: data, login redirect or reported error. Only an error with no onError callback
 * throws ApiException instead.
 */
package app.become.games

import app.helper.GameCache
import app.helper.GameUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.games.ChooseGameActivity
import com.dramerex.android.feature.become.games.GamePagerAdapter
import com.dramerex.android.feature.become.games.ChooseGameFragment
import com.dramerex.android.feature.become.games.ChooseGamePresenter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class ChooseGameResponseHandler(
    private val onFinally: ((t: Any?) -> Unit)? = null,
    private val onSuccess: (() -> Unit)?,
    private val onError: ((code: String, msg: String) -> Unit)?,
    private val presenter: ChooseGamePresenter,
) :
    Consumer<Response<List<Game>>> {
    override fun accept(t: Response<List<Game>>) {
        if (t.isOk()) {
            // A non-null onFinally switches to a data-only mode: the UI is left untouched and the
            // list goes straight to that callback.
            if (onFinally == null) {
                // A null data list is treated as empty, so the three tabs still build, just with
                // no games.
                val games: List<Game> = t.data ?: mutableListOf()
                // This path assumes the presenter's view is the ChooseGameActivity; any other view
                // type makes this cast throw ClassCastException.
                val view = presenter.view as ChooseGameActivity
                view.run {
                    val favorites = ArrayList<Game>()
                    // Favorites come from GameCache, not the response, so a favorite absent from
                    // this response keeps its cached values.
                    favorites.addAll(GameCache.getFavoriteGames(this))
                    val games1 = ArrayList<Game>()
                    val games2 = ArrayList<Game>()

                    val gson = Gson()
                    for (game in games) {

                        // When extendImg holds a JSON object, its img7 becomes the cover.
                        val coverObject = gson.fromJson(game.extendImg, ExtendImg::class.java)
                        // A null parse result leaves game.cover as it was.
                        coverObject?.let { game.cover = it.img7 }

                        if (game.isCustom()) {
                            // This -1 is set before the favorites loop, so a matching favorite
                            // copies the -1 too.
                            game.applied = -1
                        }

                        // Exact, case-sensitive match: only ENTERTAINMENT goes to the third list;
                        // null or any other value lands in games1.
                        if (game.typeClassify == "ENTERTAINMENT") {
                            games2.add(game)
                        } else {
                            games1.add(game)
                        }
                        // sync favorites with the matching game from the list
                        for (favorite in favorites) {
                            // A matching id copies content, contentExt, applied and isAdd onto the
                            // cached favorite; if the response repeats an id, the last copy wins.
                            if (favorite.id == game.id) {
                                favorite.content = game.content
                                favorite.contentExt = game.contentExt
                                favorite.applied = game.applied
                                favorite.isAdd = game.isAdd
                            }
                            // Runs for every favorite on every game, so all favorites end
                            // unchecked when the response has at least one game; with an empty
                            // list they keep their cached flags.
                            favorite.checked = false
                        }
                    }

                    // Saves the same Game objects mutated above, so the stored list includes the
                    // new covers and applied values.
                    GameUtils.saveGames(this, games)
                    val comparator =
                        GameOrderComparator()
                    // Only the entertainment list is sorted by orders; games1 keeps response
                    // order. sortedWith is stable, so equal orders keep their relative order, and
                    // the result is copied back into games2 because that list goes to the
                    // fragment.
                    val desc =
                        games2.sortedWith(comparator)
                    games2.clear()
                    games2.addAll(desc)

                    fragmentList.run {
                        // Clearing first stops repeated responses from stacking pages; the last
                        // argument (0 favorites, 1 others, 2 entertainment) equals each page's
                        // position.
                        clear()
                        add(ChooseGameFragment.newInstance(favorites, isBecomeEapl, checkApplyed, 0))
                        add(ChooseGameFragment.newInstance(games1, isBecomeEapl, checkApplyed, 1))
                        add(ChooseGameFragment.newInstance(games2, isBecomeEapl, checkApplyed, 2))
                    }

                    // With three pages and a limit of 3, every page stays created while switching
                    // tabs.
                    binding.viewPager.offscreenPageLimit = fragmentList.size
                    binding.viewPager.adapter = GamePagerAdapter(this)

                    // The adapter is set first because TabLayoutMediator requires one on the
                    // ViewPager2 when attach runs; true turns on auto-refresh of tabs when the
                    // adapter changes.
                    TabLayoutMediator(
                        binding.tabLayout, binding.viewPager, true
                    ) { tab: TabLayout.Tab, position: Int ->
                        configureTab(tab, position)
                    }.attach()
                    binding.tabLayout.addOnTabSelectedListener(TabTextSizeListener())

                    onSuccess?.invoke()
                }
            } else {
                // Only this branch passes the data through, and here it may be null because it is
                // not defaulted.
                onFinally.invoke(t.data)
                onSuccess?.invoke()
            }
        } else if (t.errorCode == "10050001") {
            onSuccess?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(t.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance, "/router/login", "path", "/router/login"
            )
        } else {
            if (onError != null) {
                // A null code or message is passed on as an empty string.
                onError.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                onSuccess?.invoke()
            } else {
                // With no onError the failure leaves accept as an exception and onSuccess never
                // runs.
                throw ApiException(t.errorMsg)
            }
        }
    }
}
