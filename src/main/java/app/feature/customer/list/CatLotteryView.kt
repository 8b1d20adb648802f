package app.feature.customer.list

import app.base.BaseView

/**
 * Adds nothing beyond BaseView; it only names the lottery screen's view type.
 */
interface CatLotteryView : BaseView {
}
