package app.pay.billing;

import b.d.a.a.g_2;
import b.d.a.a.i_2;

public class ConsumeListener implements i_2 {

    public final GooglePayManager owner;

    public ConsumeListener(GooglePayManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(g_2 g, String purchaseToken) {
        r.a.a.a("onConsumeResponse code: %s", g.a);
        r.a.a.a("onConsumeResponse message: %s", g.b);
        r.a.a.a("onConsumeResponse purchaseToken: %s", purchaseToken);
        //如果消耗物品的返回码的结果码为0，代表消耗成功
        if (g.a == 0) {
            r.a.a.a("consumeAsync succeeded");
            //通知回调消耗成功
            if (owner.consumeCallback != null) {
                owner.consumeCallback.onConsumed(purchaseToken);
                if (owner.billingClient != null) {
                    owner.billingClient.a();
                }
            }
        } else {
            r.a.a.a("consumeAsync failed");
            owner.showError("This purchase is failed, Corvena will return your offer.");
        }
    }
}
