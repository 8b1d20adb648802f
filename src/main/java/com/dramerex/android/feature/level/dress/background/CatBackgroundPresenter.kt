/*
 * Presenter whose view listener and cat API are field-injected. The fragment reads both fields
 * directly, so injection must happen before it uses them.
 */
package com.dramerex.android.feature.level.dress.background

import app.account.CatApi
import app.dress.background.BackgroundListener
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class CatBackgroundPresenter : AbsPresenter() {
    @Inject
    lateinit var view: BackgroundListener

    @Inject
    lateinit var catService: CatApi
}
