package app.pay.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class ConsumeListener implements ConsumeResponseListener {

    public final GooglePayManager owner;

    public ConsumeListener(GooglePayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumeResponse(BillingResult g, String purchaseToken) {
        r.a.a.a("onConsumeResponse code: %s", g.getResponseCode());
        r.a.a.a("onConsumeResponse message: %s", g.getDebugMessage());
        r.a.a.a("onConsumeResponse purchaseToken: %s", purchaseToken);
        //如果消耗物品的返回码的结果码为0，代表消耗成功
        if (g.getResponseCode() == 0) {
            r.a.a.a("consumeAsync succeeded");
            //通知回调消耗成功
            if (owner.consumeCallback != null) {
                owner.consumeCallback.onConsumed(purchaseToken);
                if (owner.billingClient != null) {
                    owner.billingClient.endConnection();
                }
            }
        } else {
            r.a.a.a("consumeAsync failed");
            owner.showError("This purchase is failed, Corvena will return your offer.");
        }
    }
}
