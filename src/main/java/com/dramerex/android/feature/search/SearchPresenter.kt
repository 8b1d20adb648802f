/*
 * Pairs a lateinit SearchActionListener with an injected UserApi; both must be set before use.
 */
package com.dramerex.android.feature.search

import app.account.UserApi
import app.feature.search.callback.SearchActionListener
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class SearchPresenter : AbsPresenter() {
    lateinit var view: SearchActionListener

    @Inject
    lateinit var model: UserApi
}
