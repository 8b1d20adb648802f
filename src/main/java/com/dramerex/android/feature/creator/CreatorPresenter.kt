/*
 * A presenter that gets a PromotionApi service and a StreamerCallback view through field
 * injection.
 */
package com.dramerex.android.feature.creator

import app.account.PromotionApi
import app.creator.callback.StreamerCallback
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class CreatorPresenter : AbsPresenter() {
    @Inject lateinit var service: PromotionApi
    @Inject lateinit var view: StreamerCallback

}
