package app.explore.call

import app.base.BaseView

/**
 * Adds no members; it only narrows BaseView to a named type.
 */
interface CallVoiceListener : BaseView {
}
