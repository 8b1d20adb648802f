package com.dramerex.android.feature.live

import com.dramerex.android.app.AbsPresenter

/**
 * The presenter of the live tab. It holds only the disposables the base class keeps.
 */
class LivePresenter : AbsPresenter()
