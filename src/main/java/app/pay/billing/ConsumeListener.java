/*
 * Handles the billing library's answer to a consume request. On success it hands the token to the
 * manager's consume callback and closes the connection. Otherwise it sends the failure through the
 * manager's error path.
 */
package app.pay.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import timber.log.Timber;

public class ConsumeListener implements ConsumeResponseListener {

    /**
     * The manager whose callback fields and client are read when the answer arrives, so they hold
     * whatever the latest pay call stored.
     */
    public final GooglePayManager owner;

    public ConsumeListener(GooglePayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumeResponse(BillingResult g, String purchaseToken) {
        Timber.d("onConsumeResponse code: %s", g.getResponseCode());
        Timber.d("onConsumeResponse message: %s", g.getDebugMessage());
        Timber.d("onConsumeResponse purchaseToken: %s", purchaseToken);
        //如果消耗物品的返回码的结果码为0，代表消耗成功
        if (g.getResponseCode() == 0) {
            Timber.d("consumeAsync succeeded");
            //通知回调消耗成功
            if (owner.consumeCallback != null) {
                owner.consumeCallback.onConsumed(purchaseToken);
                if (owner.billingClient != null) {
                    owner.billingClient.endConnection();
                }
            }
        } else {
            Timber.d("consumeAsync failed");
            // The text given here is only logged, because showError passes its own fixed message
            // to the callback.
            owner.showError("This purchase is failed, Corvena will return your offer.");
        }
    }
}
