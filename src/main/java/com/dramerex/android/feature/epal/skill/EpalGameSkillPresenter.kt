package com.dramerex.android.feature.epal.skill

import app.account.MerchantApi
import app.skill.SkillListener
import com.dramerex.android.app.AbsPresenter

/**
 * view is lateinit, so reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
class EpalGameSkillPresenter : AbsPresenter() {
    lateinit var view: SkillListener
    var interactor: MerchantApi? = null
}
