package app.taskcenter.tabs

import app.base.BaseView

/**
 * Marker view for the level and task tabs; it adds nothing to BaseView.
 */
interface LevelAndTaskView : BaseView
