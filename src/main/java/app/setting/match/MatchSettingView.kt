package app.setting.match

import app.base.PaymentView

/**
 * View type for the match setting screen. It adds nothing to PaymentView.
 */
interface MatchSettingView : PaymentView
