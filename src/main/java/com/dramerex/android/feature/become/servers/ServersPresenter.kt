/*
 * Loads the option lists for a game product: large areas, levels, roles, styles and price units
 * come from SkillApi, and languages come from LanguageApi. Every fetch goes through load, which
 * shows the view's loading state, runs the request on the io scheduler and delivers results on the
 * main thread. Each fetch pairs a result consumer with an error consumer, and both are built
 * around the same hide-loading action. view, service and model must be assigned before any fetch
 * runs.
 */
package com.dramerex.android.feature.become.servers

import app.account.LanguageApi
import app.account.SkillApi
import app.become.servers.callback.GameDictResponseConsumer
import app.become.servers.callback.LanguageResponseConsumer
import app.become.servers.callback.ServersBridge
import app.become.servers.callback.ServersCompleteAction
import app.become.servers.callback.ServersDeleteErrorConsumer
import app.become.servers.callback.ServersDictNameConsumer
import app.become.servers.callback.ServersFetchErrorConsumer
import app.become.servers.callback.ServersListConsumer
import app.become.servers.callback.ServersListRefreshConsumer
import app.become.servers.callback.ServersListSelectConsumer
import app.become.servers.callback.ServersLoadErrorConsumer
import app.become.servers.callback.LevelsAndUnitsHideLoadingAction
import app.become.servers.callback.LanguagesHideLoadingAction
import app.become.servers.callback.RolesHideLoadingAction
import app.become.servers.callback.StylesHideLoadingAction
import app.become.servers.callback.ServersSaveErrorConsumer
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.GameDictDTO
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Language
import com.dramerex.android.entity.response.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ServersPresenter : AbsPresenter() {
    /**
     * load calls showLoading on this first, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: ServersBridge
    lateinit var service: SkillApi
    /**
     * Only fetchLanguages uses this; every other fetch uses service.
     */
    lateinit var model: LanguageApi

    /** The game's dictionary entries of one type; each consumer writes them into its list. */
    private fun dicts(productType: Int, type: String) =
        service.listGameDicts(GameDictDTO().apply { this.productType = productType; this.type = type })

    /**
     * next is typed Consumer<in T>, so a consumer declared for a supertype of the stream's element
     * type is accepted.
     */
    private fun <T> load(source: Observable<T>, next: Consumer<in T>, error: Consumer<Throwable>) {
        view.showLoading()
        // The request runs on an io thread and the callbacks run on the main thread. The
        // Disposable goes to addDisposable, so the presenter keeps hold of the subscription.
        addDisposable(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error))
    }

    /**
     * For example, fetchServers(2) requests productType 2 with type LARGE_AREA, and the success
     * and error paths each get a ServersCompleteAction.
     */
    fun fetchServers(productType: Int) = load(dicts(productType, "LARGE_AREA"),
        GameDictResponseConsumer<Response<List<GameDict>>>(onComplete = ServersCompleteAction(this), presenter = this),
        ServersLoadErrorConsumer<Any>(ServersCompleteAction(this), this))

    /**
     * Levels and units share LevelsAndUnitsHideLoadingAction and ServersFetchErrorConsumer.
     */
    fun fetchLevels(productType: Int) = load(dicts(productType, "LEVEL"),
        ServersListConsumer<Any>(null, LevelsAndUnitsHideLoadingAction(this), null, this),
        ServersFetchErrorConsumer<Any>(LevelsAndUnitsHideLoadingAction(this), this))

    /**
     * Takes no productType, because languages come from model rather than from a per-game
     * dictionary.
     */
    fun fetchLanguages() = load(model.listLanguages(),
        LanguageResponseConsumer<Response<List<Language>>>(onComplete = LanguagesHideLoadingAction(this), presenter = this),
        ServersDeleteErrorConsumer<Any>(LanguagesHideLoadingAction(this), this))

    /**
     * Roles and styles both report errors through ServersSaveErrorConsumer, each with its own
     * hide-loading action.
     */
    fun fetchRoles(productType: Int) = load(dicts(productType, "ROLE"),
        ServersListSelectConsumer<Any>(null, RolesHideLoadingAction(this), null, this),
        ServersSaveErrorConsumer<Any>(RolesHideLoadingAction(this), this))

    fun fetchStyles(productType: Int) = load(dicts(productType, "STYLE"),
        ServersListRefreshConsumer<Any>(null, StylesHideLoadingAction(this), null, this),
        ServersSaveErrorConsumer<Any>(StylesHideLoadingAction(this), this))

    /** Price units have their own endpoint; their desc is shown as the name. */
    fun fetchUnits(productType: Int) = load(service.listGameUnits(GameDictDTO().apply { this.productType = productType }),
        ServersDictNameConsumer<Any>(null, LevelsAndUnitsHideLoadingAction(this), null, this),
        ServersFetchErrorConsumer<Any>(LevelsAndUnitsHideLoadingAction(this), this))
}
