/*
 * Holds a ChooseGameView and an optional SkillApi model, with no logic of its own.
 */
package com.dramerex.android.feature.become.games

import app.account.SkillApi
import app.become.games.ChooseGameView
import com.dramerex.android.app.AbsPresenter

class ChooseGamePresenter : AbsPresenter() {
    lateinit var view: ChooseGameView

    @JvmField
    var model: SkillApi? = null
}
