package app.charge.callback

import app.base.PaymentView
import com.dramerex.android.entity.dto.ValidateTransactionDTO

/**
 * The charge screen's view: PaymentView plus the balance the presenter shows and the receipts it
 * keeps for a later retry.
 */
interface ChargeView : PaymentView {
    fun showBalance(balance: Long)

    fun saveFailedTransaction(validateTransactionDTO: ValidateTransactionDTO)
}
