/*
 * Holds the injected GameCallback view and SkillApi service that IMGameFragment calls directly.
 */
package com.dramerex.android.feature.message.detail.game

import app.account.SkillApi
import app.message.detail.game.GameCallback
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class IMGamePresenter : AbsPresenter() {
    @Inject
    lateinit var view: GameCallback

    @Inject
    lateinit var gameService: SkillApi
}
