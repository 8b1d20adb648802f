/*
 * Holds the injected view and UserApi that UserTaskFragment uses to load tasks and report errors.
 */
package com.dramerex.android.feature.level.taskcenter.task

import app.account.UserApi
import app.taskcenter.task.UserTaskView
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class UserTaskPresenter : AbsPresenter() {
	
	@Inject
	lateinit var view: UserTaskView
	
	@Inject
	lateinit var userService: UserApi
}
