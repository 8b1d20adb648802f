package app.become.gsetting

import app.base.PaymentView

/**
 * Marker type that declares nothing beyond PaymentView.
 */
interface GameSettingView : PaymentView {

}
