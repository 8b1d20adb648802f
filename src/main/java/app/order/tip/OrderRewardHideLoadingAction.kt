/*
 * Hides the payment controller's loading view each time it is invoked as a callback.
 */
package app.order.tip

class OrderRewardHideLoadingAction(
    private val owner: PaymentController,
) : Function0<Unit> {
    override fun invoke() {
        owner.view.dismiss2()
    }
}
