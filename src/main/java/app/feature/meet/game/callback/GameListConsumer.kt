/*
 * Handles the result of the game-list request for the choose-game screen. On success it reads the
 * game and entertainment lists, merges in cached favourites, marks the preselected game, replaces
 * covers from the extendImg JSON, wires the confirm button to ChooseGameResultConsumer and fills
 * the view pager. Team mode gets one page; otherwise there is an optional favourites page plus
 * games and entertainment pages. The presenter's view must be a MeetChooseGameActivity with its
 * binding ready. onComplete runs on every handled path except the ApiException throw.
 */
package app.feature.meet.game.callback

import android.view.View
import androidx.fragment.app.Fragment
import app.ext.setupTabsDefault
import app.helper.GameCache
import app.util.CommonUtils
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.GameCardType
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.games.ChooseGameFragment
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity
import com.dramerex.android.feature.meet.setting.game.MeetChooseGamePresenter
import com.dramerex.android.feature.meet.setting.game.ShowGames5Adapter
import com.dramerex.android.feature.meet.setting.game.ShowGames6Adapter
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer

class GameListConsumer<T>(
    onSuccess: ((Any) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: MeetChooseGamePresenter
) : Consumer<Any> {

    // the success and error callbacks handed in are not kept
    private val onSuccess: ((Any) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        // The cast is unchecked for GameCardType because of erasure, so only a value that is not a
        // Response fails here, with ClassCastException.
        val response = t as Response<GameCardType>
        if (response.isOk) {
            // The field is null, so this branch always builds the screen and the else branch below
            // is never taken.
            if (onSuccess == null) {
                // Null data falls back to a reflectively created GameCardType, which needs a
                // no-argument constructor; the pages then show that object's lists.
                val gameCardType = response.data ?: GameCardType::class.java.newInstance()
                // Throws ClassCastException if the presenter is attached to any other view type.
                val activity = presenter.view as MeetChooseGameActivity
                val gson = Gson()

                // The list is always empty at this point, so it is filled from GameCache with
                // non-custom favourites only; a null cache leaves it empty.
                val favoriteGames = ArrayList<Game>().apply {
                    if (isEmpty()) {
                        GameCache.getFavoriteGames(activity)?.forEach {
                            if (!it.isCustom()) add(it)
                        }
                    }
                }

                // Index 0 is gameList and 1 is entertainmentList. In team mode only the list
                // matching isGame gets its serviceId game checked. Otherwise each favourite takes
                // isAdd from the server game with the same id, for example a favourite id 7
                // becomes isAdd true when gameList holds id 7 with isAdd true.
                arrayOf(gameCardType.gameList, gameCardType.entertainmentList).forEachIndexed { i, array ->
                    array.forEach { game ->
                        if (activity.isTeam) {
                            // single
                            if (i == 1 && !activity.isGame && game.id == activity.serviceId) game.checked = true
                            else if (i == 0 && activity.isGame && game.id == activity.serviceId) game.checked = true
                        } else {
                            // multi
                            favoriteGames.forEach { fg ->
                                if (game.id == fg.id) fg.isAdd = game.isAdd
                            }
                        }
                        // Gson returns null for a null extendImg, and img7 may be null too, so in
                        // both cases the old cover is kept; malformed JSON throws instead.
                        game.cover = gson.fromJson(game.extendImg, ExtendImg::class.java)?.img7 ?: game.cover
                    }
                }

                // Games come first, then entertainment, and this combined list goes to the confirm
                // consumer.
                val allGames = ArrayList<Game>().apply {
                    addAll(gameCardType.gameList)
                    addAll(gameCardType.entertainmentList)
                }
                // Each click on tvConfirm is handled by ChooseGameResultConsumer, and stream
                // errors go to ClickErrorLogger.
                listOf(activity.binding.tvConfirm)
                    .forEach {
                        val consumer = ChooseGameResultConsumer<Game>(
                            it,
                            activity,
                            gameCardType.gameList,
                            gameCardType.entertainmentList,
                            allGames
                        )
                        it.clicks().subscribe(consumer, ClickErrorLogger)
                    }
                val fragments = ArrayList<Fragment>()
                // A single page needs no tabs, so the tab strip is hidden.
                if (activity.isTeam) { // single
                    activity.binding.tabLayout.visibility = View.GONE

                    // This copies only the list that matches isGame, and type 1 marks games while
                    // 0 marks entertainment.
                    val selectedGames = ArrayList<Game>().apply {
                        addAll(if (activity.isGame) gameCardType.gameList else gameCardType.entertainmentList)
                        forEach { if (it.id == activity.serviceId) it.checked = true }
                    }

                    fragments.add(
                        ChooseGameFragment.newInstance(
                            selectedGames,
                            becomeEapl = false,
                            checkApplyed = false,
                            type = if (activity.isGame) 1 else 0,
                            team = true
                        )
                    )
                    // Setting the limit to the page count keeps every page alive. Here that is 1,
                    // and it is 2 or 3 in the other branch.
                    activity.binding.viewPager.offscreenPageLimit = fragments.size
                    activity.binding.viewPager.adapter = ShowGames5Adapter(fragments, activity.supportFragmentManager)
                } else {
                    // The favourites page is added only when there are favourites, so there are 2
                    // or 3 pages, and the title array chosen below matches that count.
                    if (favoriteGames.isNotEmpty())
                        fragments.add(
                            ChooseGameFragment.newInstance(
                                games = favoriteGames,
                                becomeEapl = false,
                                checkApplyed = false,
                                type = 0,
                                meetChoose = true
                            )
                        )
                    fragments.add(
                        ChooseGameFragment.newInstance(
                            games = gameCardType.gameList as ArrayList<Game>,
                            becomeEapl = false,
                            checkApplyed = false,
                            type = 1,
                            meetChoose = true
                        )
                    )
                    fragments.add(
                        ChooseGameFragment.newInstance(
                            games = gameCardType.entertainmentList as ArrayList<Game>,
                            becomeEapl = false,
                            checkApplyed = false,
                            type = 0,
                            meetChoose = true
                        )
                    )
                    activity.binding.viewPager.offscreenPageLimit = fragments.size
                    activity.binding.viewPager.adapter = ShowGames6Adapter(fragments, activity.supportFragmentManager)
                    activity.binding.tabLayout.setupWithViewPager(activity.binding.viewPager)
                    activity.binding.tabLayout.addOnTabSelectedListener(GameInfoTabListener())
                    if (favoriteGames.isNotEmpty())
                        activity.binding.tabLayout.setupTabsDefault(
                            activity.layoutInflater,
                            activity.resources.getStringArray(R.array.choose_game_tab_titles),
                            textSize = 14f,
                            textSizeChecked = 18f
                        )
                    else
                        activity.binding.tabLayout.setupTabsDefault(
                            activity.layoutInflater,
                            activity.resources.getStringArray(R.array.choose_game_without_fav_tab_titles),
                            textSize = 14f,
                            textSizeChecked = 18f
                        )
                }
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
            when {
                // For this error code the loading state ends, the server message is shown as a
                // toast and the app goes to the login route.
                response.errorCode == "10050001" -> {
                    onComplete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                }
                // The field is always null, so every other failed response throws ApiException
                // with the server message.
                onError == null -> throw ApiException(response.errorMsg)
                else -> {
                    // A null code or message is passed on as an empty string.
                    onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }
}
