package app.feature.meet.game.callback

import app.base.BaseView

/**
 * This is a listener type for the game info screen and adds nothing to BaseView.
 */
interface GameInfoListener : BaseView
