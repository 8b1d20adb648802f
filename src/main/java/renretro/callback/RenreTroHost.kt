package renretro.callback

import app.base.PaymentView

/**
 * Marker type that adds nothing to PaymentView.
 */
interface RenreTroHost : PaymentView
