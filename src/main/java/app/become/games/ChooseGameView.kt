package app.become.games

import app.base.BaseView

/**
 * Marker type that declares nothing beyond BaseView.
 */
interface ChooseGameView : BaseView {

}
