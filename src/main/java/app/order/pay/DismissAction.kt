/*
 * Function object that, when invoked, calls dismiss2 on the presenter's listener.
 */
package app.order.pay

class DismissAction(val presenter: PaymentDialog) : () -> Unit {

    override fun invoke() {
        presenter.listener.dismiss2()
    }
}
