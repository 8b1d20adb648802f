/*
 * Callbacks reporting whether a one-time purchase was consumed or failed.
 */
package app.pay.billing;

import app.base.BaseView;

public interface ConsumeCallback extends BaseView {

    void onConsumed(String purchaseToken);

    void onConsumeFailed(String errorMessage);

}
