package app.room.base

import app.base.PaymentView

/**
 * Marker view for rooms; declares nothing beyond PaymentView.
 */
interface RoomView : PaymentView
