package app.pay.billing;

import app.base.PaymentView;

public interface ConsumeCallback extends PaymentView {

    void onConsumed(String purchaseToken);

    void onConsumeFailed(String errorMessage);

}
