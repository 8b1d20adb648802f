package app.pay.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.d.a.a.b0;
import b.d.a.a.c0;
import b.d.a.a.g_2;
import b.d.a.a.h_2;
import b.d.a.a.j_2;
import b.d.a.a.k_2;
import b.d.a.a.q_2;
import b.d.a.a.r_2;
import b.d.a.a.s_2;
import b.d.a.a.t;
import b.d.a.a.u;
import b.d.a.a.v;
import b.d.a.a.w;
import b.d.a.a.x;
import b.d.a.a.z;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManager implements k_2 {

    public ConsumeCallback consumeCallback;
    public PaymentCallback paymentCallback;
    public Activity activity;
    public b.d.a.a.c_2 billingClient;
    public boolean billingReady;
    public String currency = "USD";
    public double price = 0.0f;

    public Boolean inApp = false;
    /**
     * 待替换商品的PurchaseToken。
     */
    public String oldPurchaseToken = null;

    public GooglePayManager(Activity activity) {
        this.activity = activity;
    }

    public void a(g_2 g, @Nullable List<j_2> purchases) {
        r.a.a.a("onPurchasesUpdated code: %s", g.a);
        r.a.a.a("onPurchasesUpdated message: %s", g.b);
        if (g.a == 0 && purchases != null) {
            r.a.a.a("onPurchasesUpdated onSucceeded");
            if (inApp) {
                for (j_2 purchase : purchases) {
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        double amount = price;
                        String currencyCode = currency;

                        String orderId = purchase.c.optString("orderId");

                        r.a.a.a(new StringBuilder()
                                .append("Adjust埋点 支付成功 price ").append(amount)
                                .append(" currency ").append(currencyCode)
                                .append(" orderId ").append(orderId).toString());

                        AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                        adjustEvent.setRevenue(amount, currencyCode);
                        Adjust.trackEvent(adjustEvent);
                        r.a.a.a("consumeAsync");
                        String purchaseToken = purchase.a();
                        if (purchaseToken != null) {
                            h_2 consumeParams = new h_2();
                            consumeParams.a = purchaseToken;
                            ConsumeListener consumeListener = new ConsumeListener(GooglePayManager.this);
                            b.d.a.a.d client = (b.d.a.a.d) billingClient;
                            if (!client.c()) {
                                consumeListener.a(r_2.l, consumeParams.a);
                            } else if (client.g(new x(client, consumeParams, consumeListener), 30000L,
                                    new b0(consumeListener, consumeParams), client.d()) == null) {
                                consumeListener.a(client.f(), consumeParams.a);
                            }
                        } else {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }
                }
            } else {
                for (j_2 purchase : purchases) {
                    String purchaseToken = purchase.a();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        b.d.a.a.a acknowledgeParams = new b.d.a.a.a();
                        acknowledgeParams.a = purchaseToken;
                        b.d.a.a.b_2 acknowledgeListener = new b.d.a.a.b_2() {
                            @Override
                            public void a(@NonNull g_2 g) {
                                if (g.a == 0) {
                                    r.a.a.a("acknowledgePurchase succeeded - purchaseToken:${purchase.purchaseToken}");
                                    if (paymentCallback != null) {
                                        paymentCallback.onAcknowledged(purchase.a());
                                        if (billingClient != null) {
                                            billingClient.a();
                                        }
                                    }
                                } else {
                                    r.a.a.a("acknowledgePurchase failed : ${it.debugMessage}");
                                    showError("This purchase is failed, Corvena will return your offer.");
                                }
                            }
                        };
                        b.d.a.a.d client = (b.d.a.a.d) billingClient;
                        if (!client.c()) {
                            acknowledgeListener.a(r_2.l);
                        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                            zza.zzk("BillingClient", "Please provide a valid purchase token.");
                            acknowledgeListener.a(r_2.i);
                        } else if (!client.l) {
                            acknowledgeListener.a(r_2.b);
                        } else if (client.g(new w(client, acknowledgeParams, acknowledgeListener), 30000L,
                                new v(acknowledgeListener), client.d()) == null) {
                            acknowledgeListener.a(client.f());
                        }
                    }
                }
            }
        } else if (g.a == 1) {
            r.a.a.a("onPurchasesUpdated onCanceled");
            showError("The purchase has been canceled.");
        } else {
            r.a.a.a("onPurchasesUpdated onFailed");
            showError("The purchase was failed.");
        }
    }

    public GooglePayManager pay(String productId, ConsumeCallback consumeCallback, PaymentCallback paymentCallback, String oldPurchaseToken) {
        r.a.a.a("pay productId:%s", productId);
        this.inApp = (consumeCallback == null ? false : true);
        this.oldPurchaseToken = oldPurchaseToken;
        this.consumeCallback = consumeCallback;
        this.paymentCallback = paymentCallback;

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        b.d.a.a.d client = new b.d.a.a.d(null, true, activity, GooglePayManager.this);
        billingClient = client;

        final String productId1 = productId;
        b.d.a.a.e_2 setupListener = new b.d.a.a.e_2() {
            @Override
            public void a(g_2 g) {
                r.a.a.a("onBillingSetupFinished:%s", g.a);
                if (g.a == 0) {
                    billingReady = true;
                    queryPurchases(productId1);
                } else {
                    r.a.a.b(g.b);
                    showError(g.b);
                }
            }
        };

        // 连接结算服务
        if (client.c()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupListener.a(r_2.k);
        } else if (client.a_4 == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            setupListener.a(r_2.d);
        } else if (client.a_4 == 3) {
            zza.zzk("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            setupListener.a(r_2.l);
        } else {
            client.a_4 = 1;
            u broadcastManager = client.d;
            t receiver = broadcastManager.b;
            Context context = broadcastManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            if (!receiver.b) {
                context.registerReceiver(receiver.c.b, filter);
                receiver.b = true;
            }
            zza.zzj("BillingClient", "Starting in-app billing setup.");
            client.g = new q_2(client, setupListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", client.b_4);
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            zza.zzj("BillingClient", "Service was bonded successfully.");
                            return this;
                        }
                        zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zza.zzk("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            client.a_4 = 0;
            zza.zzj("BillingClient", "Billing service unavailable on device.");
            setupListener.a(r_2.c);
        }

        return this;
    }

    /**
     * 查询商品详情
     */
    private void queryPurchases(String productId) {
        if (billingClient == null) {
            showError("Can't get the purchase products from billing service.");
            return;
        }

        //异步查询商品信息
        r.a.a.a("queryPurchases productId:%s", productId);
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
        SkuDetailsListener skuDetailsListener = new SkuDetailsListener(this, productId);
        b.d.a.a.d client = (b.d.a.a.d) billingClient;
        if (!client.c()) {
            skuDetailsListener.a(r_2.l, null);
        } else if (TextUtils.isEmpty(skuType)) {
            zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuDetailsListener.a(r_2.f, null);
        } else {
            ArrayList<s_2> skuParams = new ArrayList<>();
            for (String sku : skus) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new s_2(sku));
            }
            if (client.g(new z(client, skuType, skuParams, skuDetailsListener), 30000L,
                    new c0(skuDetailsListener), client.d()) == null) {
                skuDetailsListener.a(client.f(), null);
            }
        }
    }

    public final void showError(String errorMessage) {
        r.a.a.b("google pay error :" + errorMessage);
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
            billingClient.a();
        }
    }
}
