/*
 * A no-argument action that dismisses the presenter's view through dismiss2 unless keepDialog is
 * true, in which case it does nothing.
 */
package com.dramerex.android.feature.explore.ellavio

import kotlin.jvm.internal.Lambda

class ConditionalHideAction(
    private val keepDialog: Boolean,
    private val presenter: EllaVioDetailPresenter
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (!keepDialog) {
            presenter.view.dismiss2()
        }
    }
}
