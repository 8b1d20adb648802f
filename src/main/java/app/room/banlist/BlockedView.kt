package app.room.banlist

import app.base.PaymentView

/**
 * Marker view for the blocked list; declares nothing beyond PaymentView.
 */
interface BlockedView : PaymentView
