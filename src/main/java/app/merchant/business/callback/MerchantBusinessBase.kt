package app.merchant.business.callback

import app.base.BaseView

/**
 * Adds no members of its own: the screen contract is BaseView alone.
 */
interface MerchantBusinessBase : BaseView
