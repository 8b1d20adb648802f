package app.room.base

import app.base.BaseView

/**
 * Marker view for rooms; declares nothing beyond BaseView.
 */
interface RoomView : BaseView
