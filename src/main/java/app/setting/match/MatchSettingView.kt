package app.setting.match

import app.base.BaseView

/**
 * View type for the match setting screen. It adds nothing to BaseView.
 */
interface MatchSettingView : BaseView
