/*
 * Holds a lateinit ImmediatelyLabelContract view and TopicApi service for the label screen, with
 * no behavior of its own.
 */
package com.dramerex.android.feature.immediately.label

import app.account.TopicApi
import app.feature.immediately.label.ImmediatelyLabelContract
import com.dramerex.android.app.AbsPresenter

@Suppress("DEPRECATION")
class ImmediatelyLabelPresenter : AbsPresenter() {

    lateinit var view: ImmediatelyLabelContract

    lateinit var service: TopicApi

}
