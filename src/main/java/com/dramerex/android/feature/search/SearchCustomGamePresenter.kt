/*
 * Pairs a lateinit view callback with an injected SkillApi; both must be assigned before either is
 * read.
 */
package com.dramerex.android.feature.search

import app.account.SkillApi
import app.feature.search.callback.SearchCustomGameActionListener
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class SearchCustomGamePresenter : AbsPresenter() {
    lateinit var view: SearchCustomGameActionListener

    @Inject
    lateinit var model: SkillApi
}
