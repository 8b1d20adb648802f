/*
 * Handles the product-details answer for one requested product id and opens the purchase screen
 * for it. It picks the matching entry from the response and builds the launch parameters. For a
 * subscription with an old token, it also adds replacement parameters. An empty list or a failed
 * query goes to the manager's showError, while a failed launch only closes the client.
 */
package app.pay.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import timber.log.Timber;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {

    /**
     * The requested product id; entries are matched against it by exact string equality.
     */
    public final String sku;

    /**
     * The manager's inApp, oldPurchaseToken, billingClient and activity are read when the response
     * arrives, not when this listener is built.
     */
    public final GooglePayManager owner;

    public SkuDetailsListener(GooglePayManager owner, String sku) {
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult g, List<SkuDetails> skuDetailsList) {
        Timber.d("onSkuDetailsResponse code: %s", g.getResponseCode());
        Timber.d("onSkuDetailsResponse message: %s", g.getDebugMessage());
        if (g.getResponseCode() == 0) {
            // An empty list is treated as an error even when the response code is 0.
            if (skuDetailsList.isEmpty()) {
                Timber.e("onSkuDetailsResponse skuDetailsList isEmpty");
                owner.showError("The purchase products is empty.");
            } else {
                Timber.e("onSkuDetailsResponse skuDetailsList size: %s", skuDetailsList.size());
                SkuDetails skuDetails = null;
                // If the id appears more than once, the loop keeps the last match. With no match,
                // nothing is launched and no callback fires.
                for (SkuDetails it: skuDetailsList) {
                    if (sku.equals(it.getSku())) {
                        skuDetails = it;
                    }
                }

                if (skuDetails != null) {
                    if (owner.inApp) {
                        Timber.d("launchBillingFlow");
                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                        builder.setSkuDetails(skuDetails);
                        BillingFlowParams flowParams = builder.build();
                        // A non-zero code means the screen did not open, and only the client is
                        // closed, without a callback. A zero code means the outcome arrives later
                        // in onPurchasesUpdated.
                        if (owner.billingClient.launchBillingFlow(owner.activity, flowParams).getResponseCode() != 0) {
                            Timber.e("pay onFailed");
                            if (owner.billingClient != null) {
                                owner.billingClient.endConnection();
                            }
                        }
                    } else {
                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                        builder.setSkuDetails(skuDetails);
                        // A null old token starts a new subscription, and a non-null one turns the
                        // purchase into a replacement.
                        if (owner.oldPurchaseToken != null) {
                            // 替换旧订阅
                            if (TextUtils.isEmpty(owner.oldPurchaseToken) && TextUtils.isEmpty(null)) {
                                // TextUtils.isEmpty(null) is true, so this throws exactly when the
                                // old token is the empty string.
                                throw new IllegalArgumentException("Old SKU purchase token/id must be provided.");
                            }
                            // The old token is passed together with proration mode 5.
                            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldSkuPurchaseToken(owner.oldPurchaseToken).setReplaceSkusProrationMode(5).build());
                        }
                        // A failed launch is handled as in the one-time branch: only the client is
                        // closed.
                        if (owner.billingClient.launchBillingFlow(owner.activity, builder.build()).getResponseCode() != 0) {
                            Timber.e("pay onFailed");
                            if (owner.billingClient != null) {
                                owner.billingClient.endConnection();
                            }
                        }
                    }
                }
            }
        } else {
            Timber.e("onSkuDetailsResponse onFailed");
            // A failed query goes through showError, which notifies the callback and closes the
            // client.
            owner.showError("Can't get the purchase products from billing service.");
        }
    }
}
