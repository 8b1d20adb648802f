/*
 * Holds the view and cat API. Both are lateinit, so reading either before assignment throws.
 */
package com.dramerex.android.feature.level.dress.skin

import app.account.CatApi
import app.dress.skin.SkinBase
import com.dramerex.android.app.AbsPresenter

class CatSkinPresenter : AbsPresenter() {

    lateinit var view: SkinBase
    lateinit var catService: CatApi
}
