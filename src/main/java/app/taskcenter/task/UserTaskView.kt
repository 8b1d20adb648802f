package app.taskcenter.task

import app.base.BaseView

/**
 * Marker view for the user task page; it adds nothing to BaseView.
 */
interface UserTaskView : BaseView
