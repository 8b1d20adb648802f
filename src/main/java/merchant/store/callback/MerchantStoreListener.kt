package merchant.store.callback

import app.base.BaseView

/**
 * Adds nothing to BaseView.
 */
interface MerchantStoreListener : BaseView
