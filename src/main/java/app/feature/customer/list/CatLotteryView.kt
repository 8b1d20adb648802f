package app.feature.customer.list

import app.base.PaymentView

/**
 * Adds nothing beyond PaymentView; it only names the lottery screen's view type.
 */
interface CatLotteryView : PaymentView {
}
