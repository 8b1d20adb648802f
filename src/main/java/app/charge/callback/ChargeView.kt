package app.charge.callback

import app.base.BaseView
import com.dramerex.android.entity.dto.ValidateTransactionDTO

/**
 * The charge screen's view: BaseView plus the balance the presenter shows and the receipts it
 * keeps for a later retry.
 */
interface ChargeView : BaseView {
    fun showBalance(balance: Long)

    fun saveFailedTransaction(validateTransactionDTO: ValidateTransactionDTO)
}
