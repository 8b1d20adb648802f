package app.creator.callback

import app.base.BaseView

/**
 * View contract for the fans rewards screen; adds nothing to BaseView.
 */
interface FansRewardsCallback : BaseView
