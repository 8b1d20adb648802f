package app.feature.level.taskcenter.callback

import app.base.BaseView

/**
 * Declares no members of its own; everything comes from BaseView.
 */
interface UserLevelView : BaseView
