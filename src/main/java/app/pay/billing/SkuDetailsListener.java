package app.pay.billing;

import android.text.TextUtils;

import b.d.a.a.f_2;
import b.d.a.a.g_2;
import b.d.a.a.l_2;
import b.d.a.a.m_2;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsListener implements m_2 {

    public final String sku;

    public final GooglePayManager owner;

    public SkuDetailsListener(GooglePayManager owner, String sku) {
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public void a(g_2 g, List<l_2> skuDetailsList) {
        r.a.a.a("onSkuDetailsResponse code: %s", g.a);
        r.a.a.a("onSkuDetailsResponse message: %s", g.b);
        if (g.a == 0) {
            if (skuDetailsList.isEmpty()) {
                r.a.a.b("onSkuDetailsResponse skuDetailsList isEmpty");
                owner.showError("The purchase products is empty.");
            } else {
                r.a.a.b("onSkuDetailsResponse skuDetailsList size: %s", skuDetailsList.size());
                l_2 skuDetails = null;
                for (l_2 it: skuDetailsList) {
                    if (sku.equals(it.a())) {
                        skuDetails = it;
                    }
                }

                if (skuDetails != null) {
                    if (owner.inApp) {
                        r.a.a.a("launchBillingFlow");
                        f_2.a builder = new f_2.a();
                        ArrayList<l_2> selectedSkus = new ArrayList<>();
                        selectedSkus.add(skuDetails);
                        builder.c = selectedSkus;
                        f_2 flowParams = builder.a();
                        if (owner.billingClient.b(owner.activity, flowParams).a != 0) {
                            r.a.a.b("pay onFailed");
                            if (owner.billingClient != null) {
                                owner.billingClient.a();
                            }
                        }
                    } else {
                        f_2.a builder = new f_2.a();
                        ArrayList<l_2> selectedSkus = new ArrayList<>();
                        selectedSkus.add(skuDetails);
                        builder.c = selectedSkus;
                        if (owner.oldPurchaseToken != null) {
                            // 替换旧订阅
                            if (TextUtils.isEmpty(owner.oldPurchaseToken) && TextUtils.isEmpty(null)) {
                                throw new IllegalArgumentException("Old SKU purchase token/id must be provided.");
                            }
                            builder.a = owner.oldPurchaseToken;
                            builder.b = 5;
                        }
                        if (owner.billingClient.b(owner.activity, builder.a()).a != 0) {
                            r.a.a.b("pay onFailed");
                            if (owner.billingClient != null) {
                                owner.billingClient.a();
                            }
                        }
                    }
                }
            }
        } else {
            r.a.a.b("onSkuDetailsResponse onFailed");
            owner.showError("Can't get the purchase products from billing service.");
        }
    }
}
