package app.room.banlist

import app.base.BaseView

/**
 * Marker view for the banned list; declares nothing beyond BaseView.
 */
interface BannedView : BaseView
