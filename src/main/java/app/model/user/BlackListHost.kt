package app.model.user

import app.base.BaseView

/**
 * Marker type that adds nothing to BaseView.
 */
interface BlackListHost : BaseView
