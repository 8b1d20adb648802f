/*
 * Gives AbsUserPresenter a PrivacyView field, which must be assigned before it is read.
 */
package com.dramerex.android.feature.setting.privacy

import app.setting.privacy.callback.PrivacyView
import com.dramerex.android.AbsUserPresenter

class PrivacyPresenter : AbsUserPresenter() {
    lateinit var view: PrivacyView
}
