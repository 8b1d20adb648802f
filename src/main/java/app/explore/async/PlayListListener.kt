package app.explore.async

import app.base.BaseView

/**
 * Adds no members; it only narrows BaseView to a named type.
 */
interface PlayListListener : BaseView {
}
