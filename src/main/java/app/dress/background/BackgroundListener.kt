package app.dress.background

import app.base.BaseView

/**
 * Declares no members; implementers only need what BaseView requires.
 */
interface BackgroundListener : BaseView
