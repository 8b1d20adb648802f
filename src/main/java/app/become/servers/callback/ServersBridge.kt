package app.become.servers.callback

import app.base.BaseView

/**
 * Adds no members of its own. It only has what BaseView declares.
 */
interface ServersBridge : BaseView {
}
