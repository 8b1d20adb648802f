package app.wallet.listener

import app.base.BaseView

/**
 * Adds no members of its own; wallet screens get the BaseView contract under this type.
 */
interface WalletView: BaseView {
}
