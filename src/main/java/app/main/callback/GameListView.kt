package app.main.callback

import app.base.BaseView

/**
 * Declares no members of its own; everything comes from BaseView.
 */
interface GameListView : BaseView
