/*
 * Holds an injected GameInfoContract view and MeetApi service and adds no behaviour to
 * AbsPresenter.
 */
package com.dramerex.android.feature.meet.setting.game

import app.account.MeetApi
import app.feature.meet.game.callback.GameInfoContract
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class GameInfoPresenter : AbsPresenter(){
    @Inject lateinit var view: GameInfoContract
    @Inject lateinit var service:MeetApi
}
