/*
 * Callbacks reporting whether a subscription purchase was acknowledged or failed.
 */
package app.pay.billing;

public interface PaymentCallback {

    void onAcknowledged(String purchaseToken);

    void onPaymentFailed(String errorMessage);

}
