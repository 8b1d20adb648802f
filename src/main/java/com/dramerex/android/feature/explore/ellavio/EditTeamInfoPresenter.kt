/*
 * Presenter exposing the view listener and the room API to the edit screen. Both are lateinit and
 * must be set before use.
 */
package com.dramerex.android.feature.explore.ellavio

import app.account.RoomApi
import app.ellavio.callbacks.EllaVioEventListener
import com.dramerex.android.app.AbsPresenter

class EditTeamInfoPresenter : AbsPresenter() {
    lateinit var view: EllaVioEventListener

    lateinit var roomService: RoomApi
}
