package app.taskcenter.view

import app.base.BaseView

/**
 * Marker view for the task center; it adds nothing to BaseView.
 */
interface TaskCenterView : BaseView
