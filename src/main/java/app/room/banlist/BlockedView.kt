package app.room.banlist

import app.base.BaseView

/**
 * Marker view for the blocked list; declares nothing beyond BaseView.
 */
interface BlockedView : BaseView
