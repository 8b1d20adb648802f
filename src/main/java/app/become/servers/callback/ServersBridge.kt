package app.become.servers.callback

import app.base.PaymentView

/**
 * Adds no members of its own. It only has what PaymentView declares.
 */
interface ServersBridge : PaymentView {
}
