package app.room.banlist

import app.base.PaymentView

/**
 * Marker view for the banned list; declares nothing beyond PaymentView.
 */
interface BannedView : PaymentView
