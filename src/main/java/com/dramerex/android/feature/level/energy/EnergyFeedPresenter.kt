package com.dramerex.android.feature.level.energy

import app.account.CatApi
import app.feature.energyfeed.EnergyFeedView

import com.dramerex.android.app.AbsPresenter

class EnergyFeedPresenter : AbsPresenter() {
    /**
     * Both must be assigned before use, or access throws UninitializedPropertyAccessException.
     */
    lateinit var repo: CatApi
    lateinit var view: EnergyFeedView
}
