/*
 * Loads the epal home screen's banner ads, favorite games and online games with RxJava, running
 * requests on the io scheduler and handling results on the main thread, with each subscription
 * passed to addDisposable. Every request pairs a success consumer with an error consumer, and both
 * cast the view to EpalFragment and write into it directly. Online games replace
 * GameCache.onlineGames and are persisted as JSON before the fragment refreshes, and favorites go
 * to GameCache before being bound. In every success consumer, one specific error code shows its
 * message and navigates to the login route. view, gameService and epalService are lateinit and
 * must be set before any load method runs.
 */
package com.dramerex.android.feature.epal

import android.view.View
import app.account.MerchantApi
import app.account.SkillApi
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import app.helper.GameCache
import app.helper.PreferencesStore
import app.model.user.AppUtils
import app.dramerex.ui.EpalView
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.QueryHomePageAdvertisementDTO
import com.dramerex.android.entity.response.HomeBannerAdvertisement
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Response
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class EpalPresenter : AbsPresenter() {

    /**
     * Must be an EpalFragment at runtime, because every consumer below casts it, and a different
     * EpalView implementation would throw ClassCastException on the first result.
     */
    lateinit var view: EpalView

    lateinit var gameService: SkillApi
    lateinit var epalService: MerchantApi

    var loaded = false

    fun loadAdvertisements() {
        val queryAdvertisementDTO = QueryHomePageAdvertisementDTO()
        // Passing a null next makes BannerListConsumer build the banner itself, and a null
        // errorCodeInvoke makes non-ok responses throw, so the error reaches
        // PresenterErrorConsumer.
        val disposable = epalService.listAdvertisements(queryAdvertisementDTO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerListConsumer<List<HomeBannerAdvertisement>>(null, null, null, this), PresenterErrorConsumer<Throwable>(null, this),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        addDisposable(disposable)
    }

    /** Pull-to-refresh and the first load: the banners. */
    fun reload() = loadAdvertisements()

    /** The first load and the retry button: the online games, whose success refreshes the rest. */
    fun loadPageData() = loadGames()

    fun loadFavoriteGames() {
        // The complete callbacks are empty lambdas, so their invocations in the consumers do
        // nothing.
        val disposable = gameService.listFavoriteGames()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavoriteGamesConsumer<List<Game>>(null, { }, null, this), FavoriteErrorConsumer<Throwable>({ }, this),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        addDisposable(disposable)
    }

    fun loadGames() {
        view.showLoading()
        val disposable = gameService.listOnlineGames()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(GamesConsumer<List<Game>>(null, { }, null, this), GamesErrorConsumer<Throwable>({ }, this),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer())
        addDisposable(disposable)
    }

    /**
     * Branch order is: ok responses go to next, or to the built-in banner setup when next is null;
     * then the login error code; then a throw when errorCodeInvoke is null; otherwise the code and
     * message are forwarded.
     */
    class BannerListConsumer<in T>(private val next: ((List<HomeBannerAdvertisement>?) -> Unit)? = null,
                                   private val complete: (() -> Unit)? = null,
                                   private val errorCodeInvoke: ((String, String) -> Unit)? = null,
                                   private val presenter: EpalPresenter) : Consumer<Response<List<HomeBannerAdvertisement>>> {
        @Throws(Exception::class)
        override fun accept(t: Response<List<HomeBannerAdvertisement>>) {
            if (t.isOk()) {
                if (next == null) {
                    val listData: List<HomeBannerAdvertisement> = t.data ?: emptyList()
                    val fragment = presenter.view as EpalFragment
                    // A null or empty list hides the banner area instead of attaching an adapter
                    // with no pages.
                    if (listData.isEmpty()) {
                        fragment.binding.bannerLayout.setVisibility(View.GONE)
                    } else {
                        // 1、创建适配器
                        val mBannerAdapter = EpalBannerViewAdapter(listData)
                        // Item width is the screen width less 32dp, and height keeps a 2.3 ratio;
                        // on a 1080 px screen at density 3 that is 1080 - 96 = 984 px wide and 984
                        // / 2.3 = 427.8, truncated to 427 px high.
                        mBannerAdapter.itemWidth = (AppUtils.getRealScreenWidth() - fragment.requireContext().dpToPx(32F)).toInt()
                        mBannerAdapter.itemHeight = (mBannerAdapter.itemWidth / 2.3).toInt()
                        // 2、添加点击事件
                        mBannerAdapter.setOnBannerListener(EpalFragment.Companion::onBannerClick)
                        fragment.binding.bannerLayout.setVisibility(View.VISIBLE)
                        // 3、设置适配器并开始轮播
                        fragment.binding.bannerLayout.isAutoLoop(true)
                        fragment.binding.bannerLayout.setAdapter(mBannerAdapter)
                    }
                    // complete runs after the UI has been updated, in both the built-in and the
                    // next branches.
                    complete?.invoke()
                } else {
                    next.invoke(t.data)
                    complete?.invoke()
                }
            } else if (t.errorCode == "10050001") {
                // token 过期
                complete?.invoke()
                // The toast is shown only when the application instance is non-null, but
                // navigation is attempted either way.
                val context = EpalApplication.instance
                context?.let {
                    showToastIfNotEmpty(context, t.errorMsg)
                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCodeInvoke == null) {
                // RxJava catches an exception thrown from this onNext consumer and routes it to
                // the subscribed error consumer, which then shows the message.
                throw ApiException(t.errorMsg)
            } else {
                // A null code or message is passed on as an empty string.
                errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Logs the throwable and shows the message returned by logErrorAndGetMessage; unlike the game
     * error consumers, it does not switch the fragment to its error state.
     */
    class PresenterErrorConsumer<in T>(
            private val complete: (() -> Unit)? = null,
            private val presenter: EpalPresenter
    ) : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(it: Throwable) {
            val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
            presenter.view.showMessage(errorMessage)
            complete?.invoke()
        }
    }

    /**
     * Same branch structure as BannerListConsumer, but the built-in success path caches and binds
     * the favorite games.
     */
    class FavoriteGamesConsumer<in T>(private val next: ((List<Game>?) -> Unit)? = null,
                                      private val complete: (() -> Unit)? = null,
                                      private val errorCodeInvoke: ((String, String) -> Unit)? = null,
                                      private val presenter: EpalPresenter) : Consumer<Response<List<Game>>> {
        @Throws(Exception::class)
        override fun accept(t: Response<List<Game>>) {
            if (t.isOk()) {
                if (next == null) {
                    val listData: List<Game> = t.data ?: emptyList()
                    val fragment = presenter.view as EpalFragment
                    // The list is saved before binding, so the cache and the displayed rows hold
                    // the same data; null data is stored as an empty list.
                    GameCache.saveFavoriteGames(fragment.requireContext(), listData)
                    fragment.bindLikeGames(listData)
                    (presenter.view as EpalFragment).hideError()
                    complete?.invoke()
                } else {
                    next.invoke(t.data)
                    complete?.invoke()
                }
            } else if (t.errorCode == "10050001") {
                // token 过期
                complete?.invoke()
                val context = EpalApplication.instance
                context?.let {
                    showToastIfNotEmpty(context, t.errorMsg)
                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCodeInvoke == null) {
                throw ApiException(t.errorMsg)
            } else {
                errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Besides showing the message, puts the fragment into its error state, which a later
     * successful games or favorites load clears.
     */
    class FavoriteErrorConsumer<in T>(
            private val complete: (() -> Unit)? = null,
            private val presenter: EpalPresenter
    ) : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(it: Throwable) {
            val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
            presenter.view.showMessage(errorMessage)
            (presenter.view as EpalFragment).showError()
            complete?.invoke()
        }
    }

    /**
     * Same branch structure again; the built-in success path replaces the shared online-games
     * cache, persists it, then refreshes the fragment.
     */
    class GamesConsumer<in T>(private val next: ((List<Game>?) -> Unit)? = null,
                              private val complete: (() -> Unit)? = null,
                              private val errorCodeInvoke: ((String, String) -> Unit)? = null,
                              private val presenter: EpalPresenter) : Consumer<Response<List<Game>>> {
        @Throws(Exception::class)
        override fun accept(t: Response<List<Game>>) {
            if (t.isOk()) {
                if (next == null) {
                    val listData: List<Game> = t.data ?: emptyList()
                    val fragment = presenter.view as EpalFragment
                    val context = fragment.requireContext()
                    val games = GameCache.onlineGames
                    // Clearing and refilling the list mutates the shared GameCache list in place,
                    // so readers holding that list see the new contents, and null data leaves it
                    // empty.
                    games.clear()
                    games.addAll(listData)
                    // The list is stored as JSON under "all_online_games" in the "epal_sp"
                    // preferences, next to the in-memory copy.
                    val gameString = Gson().toJson(listData)
                    val key = "all_online_games"
                    PreferencesStore.putString(context, "epal_sp", key, gameString)
                    // refreshData is called only after both cache copies are updated, so it reads
                    // the new list.
                    fragment.refreshData()
                    (presenter.view as EpalFragment).hideError()
                    complete?.invoke()
                } else {
                    next.invoke(t.data)
                    complete?.invoke()
                }
            } else if (t.errorCode == "10050001") {
                // token 过期
                complete?.invoke()
                val context = EpalApplication.instance
                context?.let {
                    showToastIfNotEmpty(context, t.errorMsg)
                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCodeInvoke == null) {
                throw ApiException(t.errorMsg)
            } else {
                errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Identical to FavoriteErrorConsumer: it logs, shows the message, then shows the fragment's
     * error state, where loadPageData is the retry.
     */
    class GamesErrorConsumer<in T>(
            private val complete: (() -> Unit)? = null,
            private val presenter: EpalPresenter
    ) : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(it: Throwable) {
            val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
            presenter.view.showMessage(errorMessage)
            (presenter.view as EpalFragment).showError()
            complete?.invoke()
        }
    }
}
