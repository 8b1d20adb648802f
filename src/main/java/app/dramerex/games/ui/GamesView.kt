package app.dramerex.games.ui

import app.base.BaseView

/**
 * Declares no members of its own beyond those inherited from BaseView.
 */
interface GamesView : BaseView
