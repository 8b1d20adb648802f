/*
 * Holds the injected game API and view that NewUserLikeActivity uses directly to load games.
 */
package com.dramerex.android.feature.main

import app.account.SkillApi
import app.main.callback.GameListView
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class NewUserLikePresenter : AbsPresenter() {
    @Inject
    lateinit var service: SkillApi

    @Inject
    lateinit var view: GameListView

}
