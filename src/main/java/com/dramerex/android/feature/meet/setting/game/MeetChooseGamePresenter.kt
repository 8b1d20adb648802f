/*
 * Holds an injected MeetApi service and GameInfoListener view. The activity reads both to show
 * loading and request games.
 */
package com.dramerex.android.feature.meet.setting.game

import app.account.MeetApi
import app.feature.meet.game.callback.GameInfoListener
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class MeetChooseGamePresenter :  AbsPresenter(){
    @Inject lateinit var service:MeetApi
    @Inject lateinit var view:GameInfoListener
}
