package merchant.store.callback

import app.base.PaymentView

/**
 * Adds nothing to PaymentView.
 */
interface MerchantStoreListener : PaymentView
