package app.ui.knight

import app.base.BaseView

/**
 * Knight screen view contract. It adds nothing beyond BaseView.
 */
interface KnightContract : BaseView
