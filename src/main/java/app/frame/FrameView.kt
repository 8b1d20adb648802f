package app.frame

import app.base.BaseView

/**
 * Adds nothing to BaseView; frame screens use that contract unchanged.
 */
interface FrameView : BaseView
