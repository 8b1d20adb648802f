/*
 * Holds a view that must be assigned before it is read, and an optional API model.
 */
package com.dramerex.android.feature.level.taskcenter.limit

import app.account.CatApi
import app.taskcenter.tabs.LevelAndTaskView
import com.dramerex.android.app.AbsPresenter

class LimitTaskPresenter : AbsPresenter() {

    lateinit var view: LevelAndTaskView
    var model: CatApi? = null
}
