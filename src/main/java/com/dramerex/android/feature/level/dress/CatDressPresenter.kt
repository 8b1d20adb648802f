/*
 * Presenter holding one lateinit view that must be set before use.
 */
package com.dramerex.android.feature.level.dress

import app.dress.DressBase
import com.dramerex.android.app.AbsPresenter

class CatDressPresenter : AbsPresenter() {
    lateinit var view: DressBase
}
