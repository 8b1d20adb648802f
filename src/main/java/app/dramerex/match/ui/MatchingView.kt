package app.dramerex.match.ui

import app.base.BaseView

/**
 * Declares no members of its own beyond those inherited from BaseView.
 */
interface MatchingView : BaseView
