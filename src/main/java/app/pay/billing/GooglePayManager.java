/*
 * Drives one purchase through the billing library as a chain of asynchronous steps. pay builds a
 * fresh client with this object as purchase listener and connects it. A successful setup queries
 * the product details, whose listener opens the purchase screen, and the outcome returns in
 * onPurchasesUpdated. A one-time purchase, chosen when a consume callback is given, is reported to
 * Adjust as revenue and consumed, while a subscription is acknowledged instead. The listeners
 * share state through this object's public fields, and showError notifies the active callback and
 * closes the connection.
 */
package app.pay.billing;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManager implements PurchasesUpdatedListener {

    /**
     * Set by each pay call; inApp decides whether this callback or paymentCallback is used.
     */
    public ConsumeCallback consumeCallback;
    public PaymentCallback paymentCallback;
    public Activity activity;
    /**
     * Each pay call replaces this with a new client. The listeners read it through this field, so
     * a later pay call points them at the new client.
     */
    public BillingClient billingClient;
    /**
     * Only ever set, to true, when setup succeeds.
     */
    public boolean billingReady;
    /**
     * Revenue reported to Adjust for a consumed purchase comes from these two fields, not from the
     * product details; price starts at 0.0.
     */
    public String currency = "USD";
    public double price = 0.0f;

    /**
     * True when pay received a consume callback. It selects the one-time product type, consumption
     * over acknowledgement, and which callback receives errors.
     */
    public Boolean inApp = false;
    /**
     * 待替换商品的PurchaseToken。
     */
    public String oldPurchaseToken = null;

    /**
     * The activity is needed later both to build the client and to open the purchase screen; pay
     * rejects a null one.
     */
    public GooglePayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives the outcome of the purchase screen. Code 0 with a list means success and 1 is the
     * library's user-cancel code. Anything else, including code 0 with a null list, falls through
     * to the failure branch.
     */
    public void onPurchasesUpdated(BillingResult g, @Nullable List<Purchase> purchases) {
        Timber.d("onPurchasesUpdated code: %s", g.getResponseCode());
        Timber.d("onPurchasesUpdated message: %s", g.getDebugMessage());
        if (g.getResponseCode() == 0 && purchases != null) {
            Timber.d("onPurchasesUpdated onSucceeded");
            // For one-time products, only purchases not yet acknowledged are tracked and consumed;
            // already acknowledged ones are skipped.
            if (inApp) {
                for (Purchase purchase : purchases) {
                    if (!purchase.isAcknowledged()) {
                        // With the default fields, each consumed purchase reports 0.0 USD.
                        double amount = price;
                        String currencyCode = currency;

                        String orderId = purchase.getOrderId();

                        Timber.d(new StringBuilder()
                                .append("Adjust埋点 支付成功 price ").append(amount)
                                .append(" currency ").append(currencyCode)
                                .append(" orderId ").append(orderId).toString());

                        AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                        adjustEvent.setRevenue(amount, currencyCode);
                        Adjust.trackEvent(adjustEvent);
                        Timber.d("consumeAsync");
                        String purchaseToken = purchase.getPurchaseToken();
                        // A null token throws out of the loop, so purchases after it in the list
                        // are not handled.
                        if (purchaseToken != null) {
                            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                            // Each purchase gets its own listener, which reports through this
                            // manager's consumeCallback.
                            ConsumeListener consumeListener = new ConsumeListener(GooglePayManager.this);
                            billingClient.consumeAsync(consumeParams, consumeListener);
                        } else {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }
                }
            } else {
                // Subscriptions are acknowledged whether or not they already are, each with its
                // own listener.
                for (Purchase purchase : purchases) {
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        // The listener captures the loop's purchase, so the success callback
                        // receives that purchase's token.
                        AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult g) {
                                if (g.getResponseCode() == 0) {
                                    Timber.d("acknowledgePurchase succeeded - purchaseToken:${purchase.purchaseToken}");
                                    // As with consumption, the connection is closed here only when
                                    // a payment callback is registered.
                                    if (paymentCallback != null) {
                                        paymentCallback.onAcknowledged(purchase.getPurchaseToken());
                                        if (billingClient != null) {
                                            billingClient.endConnection();
                                        }
                                    }
                                } else {
                                    Timber.d("acknowledgePurchase failed : ${it.debugMessage}");
                                    showError("This purchase is failed, Corvena will return your offer.");
                                }
                            }
                        };
                        billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                    }
                }
            }
        } else if (g.getResponseCode() == 1) {
            Timber.d("onPurchasesUpdated onCanceled");
            showError("The purchase has been canceled.");
        } else {
            Timber.d("onPurchasesUpdated onFailed");
            showError("The purchase was failed.");
        }
    }

    /**
     * Starts a purchase and returns this manager at once, before any result arrives. A consume
     * callback makes it a one-time product and a null one makes it a subscription. A non-null
     * oldPurchaseToken asks to replace an existing subscription.
     */
    public GooglePayManager pay(String productId, ConsumeCallback consumeCallback, PaymentCallback paymentCallback, String oldPurchaseToken) {
        Timber.d("pay productId:%s", productId);
        // Mode and callbacks are stored before the activity check, so they stay set even if that
        // check throws.
        this.inApp = (consumeCallback == null ? false : true);
        this.oldPurchaseToken = oldPurchaseToken;
        this.consumeCallback = consumeCallback;
        this.paymentCallback = paymentCallback;

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Pending purchases are enabled before build, and this manager receives every purchase
        // update from the new client.
        BillingClient client = BillingClient.newBuilder(activity).setListener(GooglePayManager.this).enablePendingPurchases().build();
        billingClient = client;

        final String productId1 = productId;
        // The product id is carried into the setup listener, so the details query starts only
        // after a successful connection.
        BillingClientStateListener setupListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult g) {
                Timber.d("onBillingSetupFinished:%s", g.getResponseCode());
                if (g.getResponseCode() == 0) {
                    billingReady = true;
                    queryPurchases(productId1);
                } else {
                    Timber.e(g.getDebugMessage());
                    // The library's debug message reaches showError, which only logs it.
                    showError(g.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };

        // 连接结算服务
        client.startConnection(setupListener);

        return this;
    }

    /**
     * 查询商品详情
     */
    private void queryPurchases(String productId) {
        // Guards against a call made before pay has built a client.
        if (billingClient == null) {
            showError("Can't get the purchase products from billing service.");
            return;
        }

        //异步查询商品信息
        Timber.d("queryPurchases productId:%s", productId);
        // Both branches copy the same one-item list; only the type differs, "inapp" for one-time
        // products and "subs" for subscriptions.
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        List<String> skus;
        String skuType;
        if (inApp) {
            skus = new ArrayList<String>(skuList);
            skuType = "inapp";
        } else {
            skus = new ArrayList<String>(skuList);
            skuType = "subs";
        }
        // The listener is given the requested id so it can pick the matching entry from the
        // response.
        SkuDetailsListener skuDetailsListener = new SkuDetailsListener(this, productId);
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build(), skuDetailsListener);
    }

    /**
     * Logs the given message, then passes a fixed connection message to whichever callback inApp
     * selects and closes the client. No callback is called if the selected one is null.
     */
    public final void showError(String errorMessage) {
        Timber.e("google pay error :" + errorMessage);
        if (inApp) {
            if (consumeCallback != null) {
                consumeCallback.onConsumeFailed("Please check connection of Google Account");
            }
        } else {
            if (paymentCallback != null) {
                paymentCallback.onPaymentFailed("Please check connection of Google Account");
            }
        }

        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
