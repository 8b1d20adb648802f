package app.gamecard.meet

import app.base.BaseView

/**
 * Marker for game card screens; adds nothing beyond BaseView.
 */
interface GameCardView : BaseView
