/*
 * Presenter for the change-password screen, holding the injected view listener and the user API
 * repository.
 */
package com.dramerex.android.feature.account.password

import app.account.UserApi
import app.account.password.PasswordListener
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class PasswordPresenter @Inject constructor() : AbsPresenter() {
    @Inject
    lateinit var view: PasswordListener

    @Inject
    lateinit var repository: UserApi
}
