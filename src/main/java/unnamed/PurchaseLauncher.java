package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.anjlab.android.iab.v3.TransactionDetails;
import app.billing.BillingManager;
import app.billing.PurchaseListener;
import app.di.factory.more.ErrorToastCallback;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseLauncher extends k3.t.c.l implements k3.t.b.a<k3.m> {
    public final int caseIndex;
    public final Object activity;
    public final Object productId;
    public final Object processor;
    public final Object listener;
    @Override public final Object invoke() {
        switch (caseIndex) {
            case 0:
            ((AtomicBoolean)processor).set(false);
            d3.g0.t0.h2(((d3.p.d.j)activity), R.string.message_prompt_gift_box_will_shaking, 0, 2);
            return k3.m.a;

            case 1:
            // When one-time purchases are unsupported, the listener, if present, gets code -1. The
            // processor is then released and no purchase request is sent.
            if (!BillingManager.isOneTimeSupported((BillingManager)processor)) {
                PurchaseListener listener$iv = (PurchaseListener)this.listener;
                if (listener$iv != null) {
                    Exception notSupported = new Exception("Billing is not supported");
                     ((ErrorToastCallback)listener$iv).onError(-1, notSupported);
                }

       BillingManager.release(((BillingManager)processor));
        } else {
            BillingManager $this$purchase$iv = (BillingManager)this.processor;
            // The listener is attached before the request so later results reach it. A null
            // billingProcessor ends here without telling it.
            $this$purchase$iv.listener = (PurchaseListener)this.listener;
            e3.f.a.a.a.e it$iv = $this$purchase$iv.billingProcessor;
            if (it$iv != null) {
                Activity hostActivity = (Activity)activity;
                String productId = (String)this.productId;
                String transactionDetails;
                if (it$iv.l() && !TextUtils.isEmpty(productId)) {
                    String type = "inapp";
                    if (!TextUtils.isEmpty("inapp")) {
                        try {
                           transactionDetails = type + ":" + productId;
                            // The payload is "inapp:<productId>:<random UUID>", for example
                            // "inapp:coins_100:<uuid>". It goes to p before the request is sent.
                            String developerPayload = transactionDetails + ":" + UUID.randomUUID().toString();
                                       it$iv.p(developerPayload);
                          Bundle buyBundle = it$iv.b.K2(3, it$iv.c, productId, type, developerPayload);
                            if (buyBundle != null) {
                                int purchseIntent = buyBundle.getInt("RESPONSE_CODE");
                                if (purchseIntent == 0) {
                                    PendingIntent gcpi = (PendingIntent)buyBundle.getParcelable("BUY_INTENT");
                                    if (hostActivity != null && gcpi != null) {
                                        // The result arrives with request code 32459, so the
                                        // activity's result handling must match that code.
                                        hostActivity.startIntentSenderForResult(gcpi.getIntentSender(), 32459, new Intent(), 0, 0, 0);
                                    } else {
                                        it$iv.o(103,  null);
                                    }
                                } else if (purchseIntent == 7) {
                                    // For response 7, when productId is in neither cache, m() is
                                    // called before the stored details are read from e.
                                    e3.f.a.a.a.b cache = it$iv.e;
                                    cache.j();
                                    if (!cache.b.containsKey(productId)) {
                                        cache = it$iv.f_3;
                                        cache.j();
                                        if (!cache.b.containsKey(productId)) {
                                            it$iv.m();
                                        }
                                    }

                           TransactionDetails lastPurchase = it$iv.j(productId, it$iv.e);
                                    // If h rejects the details, 104 goes to o. Otherwise
                                    // g.a(productId) runs only when g is set.
                                    if (!it$iv.h(lastPurchase)) {
                                        Log.i("iabv3", "Invalid or tampered merchant id!");
                                        it$iv.o(104,  null);
                                    } else if (it$iv.g != null) {
                                        if (lastPurchase == null) {
                                           lastPurchase = it$iv.j(productId, it$iv.f_3);
                                        }


                                    it$iv.g.a(productId);
                                    }
                                } else {
                                    it$iv.o(101,  null);
                                }
                                }
                        } catch (Exception e) {
                            // Any exception from the request is logged and reported to o as 110.
                            Log.e("iabv3", "Error in purchase", (Throwable)e);
                            it$iv.o(110, e);
                        }
                    }
                }
            }
        }
        return  k3.m.a;
        default:
            throw null;
    }
    }

    /**
     * The argument order differs from the field order: processor, listener, activity, productId.
     */
    public PurchaseLauncher(final int i, Object processor, Object listener, Object activity, Object productId){
        super(0);
        this.caseIndex=i;
        this.processor=processor;
        this.listener=listener;
        this.activity=activity;
        this.productId=productId;
    }
}
