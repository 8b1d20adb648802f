package app.wallet.listener

import app.base.PaymentView

/**
 * Adds no members of its own; wallet screens get the PaymentView contract under this type.
 */
interface WalletView: PaymentView {
}
