/*
 * Holds a GamesView and a SkillApi, and adds no requests of its own.
 */
package com.dramerex.android.feature.games

import app.account.SkillApi
import app.games.callback.GamesView
import com.dramerex.android.app.AbsPresenter

class GamesPresenter : AbsPresenter() {

    lateinit var view: GamesView

    lateinit var service: SkillApi


}
